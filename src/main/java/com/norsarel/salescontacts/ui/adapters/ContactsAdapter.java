/*
 * Backs a RecyclerView list of contacts and leads. The full list mItems is kept apart from the
 * displayed list mFilteredItems, which starts empty and is refilled by CustomFilter, matching on
 * names in either order or on the digits of any phone number. Each row shows the name, title,
 * company and a type icon. In delete mode, rows show checkboxes, swiping is disabled and taps
 * toggle membership in mDeleteList. Otherwise a tap opens ContactMyActivity and the swipe menu
 * offers delete and call. Deletion itself is handed to ContactsView.
 */
package com.norsarel.salescontacts.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsarel.salescontacts.R;
import com.norsarel.salescontacts.SalesContacts;
import com.norsarel.salescontacts.database.items.Account;
import com.norsarel.salescontacts.database.items.Contact;
import com.norsarel.salescontacts.helpers.AnimationHelper;
import com.norsarel.salescontacts.helpers.CallsHelper;
import com.norsarel.salescontacts.helpers.VariablesHelper;
import com.norsarel.salescontacts.mvp.interfaces.ContactsView;
import com.norsarel.salescontacts.ui.ContactMyActivity;
import com.norsarel.salescontacts.ui.fragments.PickerNumberFragment;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> implements Filterable {

    /**
     * mItems is the caller's full list, held by reference; mFilteredItems holds the rows actually
     * shown and is indexed by adapter positions; mDeleteList is non-null only between initDelete
     * and disabledDelete.
     */
    private List<Contact> mItems, mFilteredItems, mDeleteList;
    private Context mContext;
    private ContactsView mView;
    private boolean isDeleteMode;
    /**
     * The full-list size last seen, compared with the displayed count to tell whether a narrowing
     * filter is active.
     */
    private int originalSize;

    public ContactsAdapter(List<Contact> mItems, Context mContext, ContactsView view) {
        this.mItems = mItems;
        this.mFilteredItems = new ArrayList<>();
        this.mContext = mContext;
        mView = view;
        originalSize = mItems.size();
    }

    /**
     * Refreshes from mItems only when every recorded row is displayed. For example, with
     * originalSize 10, a filter showing 3 rows leaves the display untouched, while 10 shown rows
     * are replaced by mItems and its new size is recorded. Equal counts count as unfiltered even
     * if they match by chance.
     */
    public void notifyCustomChange() {
        if (originalSize == mFilteredItems.size()) {
            mFilteredItems.clear();
            mFilteredItems.addAll(mItems);
            notifyDataSetChanged();
            originalSize = mItems.size();
        }
    }

    public void onContactDeleted() {
        // Lowers the recorded full size once a row's delete is confirmed, so the check in
        // notifyCustomChange still lines up after that row is gone.
        originalSize--;
    }

    /**
     * Resets every isChecked flag in the full list, so rows rebind unchecked, and starts an empty
     * selection.
     */
    public void initDelete() {
        isDeleteMode = true;
        for (Contact contact : mItems) {
            contact.isChecked = false;
        }
        this.mDeleteList = new ArrayList<>();
        this.notifyDataSetChanged();
    }

    public void disabledDelete() {
        isDeleteMode = false;
        // After this, getDeleteList returns null.
        this.mDeleteList = null;
        this.notifyDataSetChanged();
    }

    public List<Contact> getDeleteList() {
        return mDeleteList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.contact_row2, parent, false);
        ContactsAdapter.ViewHolder holder = new ContactsAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions index the displayed list, not mItems.
        Contact contact = mFilteredItems.get(position);
        holder.name.setText(contact.lastName + " " + contact.firstName);
        holder.title.setText(contact.title);

        // The company falls back from the account's name, to the lead's company, to an empty
        // string. The account lookup runs on every bind.
        Account account = Account.getAccountById(contact.accountId);
        if (account != null){
            holder.company.setText(account.name);
        }else if (contact.leadCompany != null){
            holder.company.setText(contact.leadCompany);
        }else {
            holder.company.setText("");
        }

        // Holders are recycled, so both branches set the checkbox, swipe and icon state
        // explicitly. The checkbox is restored from contact.isChecked rather than kept from a
        // previous row.
        if (isDeleteMode) {
            holder.needDelete.setVisibility(View.VISIBLE);
            holder.needDelete.setChecked(contact.isChecked);
            holder.holdSwipe(false);
            holder.typeImg.setVisibility(View.INVISIBLE);
        } else {
            holder.needDelete.setVisibility(View.GONE);
            holder.holdSwipe(true);
            holder.typeImg.setVisibility(View.VISIBLE);
        }
        // A type matching neither case leaves whatever background the recycled holder last had.
        switch (contact.type){
            case Contact.SALESFORCE_CONTACT:
                holder.typeImg.setBackground(holder.contactsImg);
                break;
            case Contact.SALESFORCE_LEAD:
                holder.typeImg.setBackground(holder.leadImg);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mFilteredItems.size();
    }

    @Override
    public Filter getFilter() {
        // Each call builds a fresh filter over mItems, so later changes to that list are seen.
        return new CustomFilter(this, mItems);
    }

    private static class CustomFilter extends Filter {
        private ContactsAdapter adapter;
        private List<Contact> originList;
        private List<Contact> filterList;

        public CustomFilter(ContactsAdapter adapter, List<Contact> originList) {
            this.adapter = adapter;
            this.originList = originList;
            this.filterList = new ArrayList<>();
        }

        /**
         * Runs on the Filter's worker thread. The list is reused between runs and cleared first.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            filterList.clear();
            FilterResults results = new FilterResults();

            // An empty query shows every contact.
            if (constraint.length() == 0) {
                filterList.addAll(originList);
            } else {
                // The pattern is lowercased and trimmed, but phone numbers are stripped to digits
                // before matching. A phone "(555) 123-4567" becomes "5551234567", so "5551"
                // matches but "555-1" does not.
                final String filterPattern = constraint.toString().toLowerCase().trim();
                for (final Contact contact : originList) {
                    String checkedString = contact.lastName + " " + contact.firstName;
                    // Checking both name orders lets "John Smith" and "Smith John" find the same
                    // contact.
                    String checkedReversString = contact.firstName + " " + contact.lastName;
                    if (checkedString.toLowerCase().contains(filterPattern)
                            || checkedReversString.toLowerCase().contains(filterPattern)
                            || (contact.phone != null && contact.phone.replaceAll("\\D+", "").contains(filterPattern))
                            || (contact.mobilePhone != null && contact.mobilePhone.replaceAll("\\D+", "").contains(filterPattern))
                            || (contact.homePhone != null && contact.homePhone.replaceAll("\\D+", "").contains(filterPattern))
                            || (contact.otherPhone != null && contact.otherPhone.replaceAll("\\D+", "").contains(filterPattern))
                            || (contact.fax != null && contact.fax.replaceAll("\\D+", "").contains(filterPattern))) {
                        filterList.add(contact);
                    }
                }
            }
            results.values = filterList;
            results.count = filterList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results.values != null) {
                adapter.mFilteredItems.clear();
                adapter.mFilteredItems.addAll((ArrayList<Contact>) results.values);
                adapter.notifyDataSetChanged();
                if (adapter.mFilteredItems.size() == 0) {
                    adapter.mView.setEmptyScreen(true);
                } else {
                    adapter.mView.setEmptyScreen(false);
                }
            }
        }
    }

    /**
     * Non-static so it can reach the adapter's lists, mode and view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.row_background)
        LinearLayout contactType;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.contact_title)
        TextView title;
        @BindView(R.id.company_title)
        TextView company;
        @BindView(R.id.delete_btn)
        RelativeLayout mainLayout;
        @BindView(R.id.need_delete)
        CheckBox needDelete;
        @BindView(R.id.type_img)
        FrameLayout typeImg;
        @BindDrawable(R.drawable.contact_color_ico)
        Drawable contactsImg;
        @BindDrawable(R.drawable.lead_color_ico)
        Drawable leadImg;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fields and the two @OnClick methods are wired by the holder's ViewBinder.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * The row root must be a SwipeHorizontalMenuLayout, or this cast fails.
         */
        public void holdSwipe(boolean isEnabled) {
            SwipeHorizontalMenuLayout swipeView = (SwipeHorizontalMenuLayout) itemView;
            swipeView.setSwipeEnable(isEnabled);
        }

        @OnClick(R.id.delete_btn)
        void deleteContact() {
            // Passes both the contact and the displayed list to the view, which carries out the
            // deletion.
            int position = getLayoutPosition();
            mView.startDeleteContact(mFilteredItems.get(position), mFilteredItems);
            closeMenu();
        }

        @OnClick(R.id.call_btn)
        void startCalling() {
            startCall();
            closeMenu();
        }

        private void closeMenu(){
            SwipeHorizontalMenuLayout swipeView = (SwipeHorizontalMenuLayout) itemView;
            swipeView.smoothCloseMenu();
        }

        @Override
        public void onClick(View v) {
            if (!isDeleteMode) {
                Intent intent = new Intent(mContext, ContactMyActivity.class);
                intent.putExtra(VariablesHelper.CONTACT_PASS, mFilteredItems.get(getLayoutPosition()));
                mContext.startActivity(intent);
                AnimationHelper.AnimationIn(mView.getActivity());
            } else {
                Contact contact = mFilteredItems.get(getLayoutPosition());
                // The checkbox state decides the direction of the toggle. The contact's flag
                // mirrors it so that a rebind after scrolling keeps the mark, and removal from the
                // delete list relies on Contact equality.
                if (!needDelete.isChecked()) {
                    needDelete.setChecked(true);
                    contact.isChecked = true;
                    mDeleteList.add(contact);
                } else {
                    needDelete.setChecked(false);
                    contact.isChecked = false;
                    mDeleteList.remove(contact);
                }
            }
        }

        /**
         * Gathers non-empty numbers in the order phone, mobile, home, other, fax. With two or
         * more, a picker is shown; with exactly one, it is called directly; with none, nothing
         * happens. For example, a contact with only phone and fax gets a two-entry picker.
         */
        public void startCall() {
            List<String> numbers = new ArrayList<>();
            Contact contact = mFilteredItems.get(getLayoutPosition());
            if (contact.phone != null && !contact.phone.isEmpty()) numbers.add(contact.phone);
            if (contact.mobilePhone != null && !contact.mobilePhone.isEmpty())
                numbers.add(contact.mobilePhone);
            if (contact.homePhone != null && !contact.homePhone.isEmpty())
                numbers.add(contact.homePhone);
            if (contact.otherPhone != null && !contact.otherPhone.isEmpty())
                numbers.add(contact.otherPhone);
            if (contact.fax != null && !contact.fax.isEmpty()) numbers.add(contact.fax);
            String[] numberList = new String[numbers.size()];
            numbers.toArray(numberList);
            if (numberList.length > 1) {
                PickerNumberFragment numberPiker = PickerNumberFragment.newInstance(numberList, new PickerNumberFragment.PickNumberCallBack() {
                    @Override
                    public void onChange(String number) {
                        initCall(number);
                    }
                });
                numberPiker.show(mView.getFragmentManager(), "Pick number from contact");
            } else if (numberList.length == 1) {
                initCall(numberList[0]);
            }
        }

        private void initCall(String number) {
            CallsHelper.startCall(mContext, number);
            // The dialled number is recorded on the app singleton after the call is started.
            SalesContacts.getInstance().setOutgoingNumber(number);
        }
    }
}
