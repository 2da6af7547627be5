/*
 * Binds a list of contacts to checkbox rows in a RecyclerView and keeps each row's checked state
 * on the Contact object itself rather than on the reused view. The adapter keeps the caller's list
 * by reference. After every change it passes that same list to the subclass's onCheckedChanged, so
 * the subclass can scan it for checked contacts.
 */
package com.norsarel.salescontacts.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norsarel.salescontacts.R;
import com.norsarel.salescontacts.database.items.Account;
import com.norsarel.salescontacts.database.items.Contact;

import java.util.List;

/**
 * Contact rows with a checkbox. Ticking a row, or tapping it, sets the contact's isChecked and
 * then reports the whole list through onCheckedChanged.
 */
public abstract class CheckContactsAdapter<L extends List<Contact>>
        extends RecyclerView.Adapter<CheckContactsAdapter.ViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private final L mItems;
    private final Context mContext;

    CheckContactsAdapter(L items, Context context) {
        mItems = items;
        mContext = context;
    }

    protected abstract void onCheckedChanged(L items);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.pick_contact_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Contact contact = mItems.get(position);
        holder.name.setText(contact.lastName + " " + contact.firstName);
        holder.title.setText(contact.title);
        Account account = Account.getAccountById(contact.accountId);
        // Same company rule as the phone book copy in DataHelper: the Account's name, else
        // leadCompany.
        holder.company.setText(account != null ? account.name : contact.leadCompany);
        // Only the two Salesforce types set a background; any other type leaves the view's
        // background as it was.
        switch (contact.type) {
            case Contact.SALESFORCE_CONTACT: holder.typeImg.setBackground(mContext.getDrawable(R.drawable.contact_color_ico)); break;
            case Contact.SALESFORCE_LEAD: holder.typeImg.setBackground(mContext.getDrawable(R.drawable.lead_color_ico)); break;
        }
        // The listener is removed while the recycled checkbox takes this contact's state.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(contact.isChecked);
        // The new listener captures this position's contact, replacing the one from the row's
        // previous binding.
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // The flag is written before the callback, so the subclass sees the list with this
                // change already in it.
                contact.isChecked = isChecked;
                CheckContactsAdapter.this.onCheckedChanged(mItems);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle fires the checked listener above, so tapping the row and ticking the box
                // take the same path.
                holder.check.toggle();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Looks up the row's views once when the row is inflated, so binding does no findViewById
     * calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView title;
        final TextView company;
        final FrameLayout typeImg;
        final CheckBox check;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            title = (TextView) itemView.findViewById(R.id.contact_title);
            company = (TextView) itemView.findViewById(R.id.company_title);
            typeImg = (FrameLayout) itemView.findViewById(R.id.type_img);
            check = (CheckBox) itemView.findViewById(R.id.row_checkbox);
        }
    }
}
