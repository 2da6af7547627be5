// Part of the Salesforce org stand-in written for this project (see SalesforceOrgServer).
package stubs;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The SOQL subset that SalesContacts sends: SELECT fields FROM object [WHERE condition]
 * [ORDER BY field [ASC|DESC]]. A condition combines, with AND (binding tighter), OR and
 * parentheses, tests of the forms "field IN (...)", "field NOT IN (...)" and "field op value" with
 * op one of = != <> < > <= >= and value a quoted string, null, a number or a dateTime such as
 * 2016-01-01T00:00:00Z. Keywords and names are case-insensitive; field names are kept in lower
 * case ("account.name"), and rows are maps from those names to string values (null for null).
 * A query that cannot be parsed raises IllegalArgumentException.
 */
final class Soql {

    private static final DateTimeFormatter DATE_TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS][XXX][XX]");

    final List<String> select = new ArrayList<>();
    final Set<String> fields = new HashSet<>();
    String from;
    Predicate<Map<String, String>> where = row -> true;
    Comparator<Map<String, String>> orderBy;

    private final List<String> tokens = new ArrayList<>();
    private int pos;

    static Soql parse(String text) {
        Soql q = new Soql();
        q.tokenize(text);
        q.expect("select");
        do {
            q.select.add(q.field());
        } while (q.accept(","));
        q.expect("from");
        q.from = q.name();
        if (q.accept("where")) {
            q.where = q.or();
        }
        if (q.accept("order")) {
            q.expect("by");
            String field = q.field();
            Comparator<Map<String, String>> byField =
                    (x, y) -> compareNullFirst(x.get(field), y.get(field));
            q.orderBy = !q.accept("asc") && q.accept("desc") ? byField.reversed() : byField;
        }
        if (q.pos < q.tokens.size()) {
            throw q.error();
        }
        return q;
    }

    /** Parses a dateTime such as 2016-05-01T10:00:00Z or 2016-05-01T10:00:00.000+0000, else null. */
    static Instant instant(String text) {
        try {
            return OffsetDateTime.parse(text, DATE_TIME).toInstant();
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    // String literals are kept with their leading quote, so they never match a keyword or symbol.
    private void tokenize(String s) {
        for (int i = 0; i < s.length(); ) {
            char c = s.charAt(i);
            int start = i;
            if (Character.isWhitespace(c)) {
                i++;
                continue;
            } else if (c == '\'') {
                StringBuilder literal = new StringBuilder("'");
                for (i++; i < s.length() && s.charAt(i) != '\''; i++) {
                    if (s.charAt(i) == '\\' && i + 1 < s.length()) {
                        i++;
                    }
                    literal.append(s.charAt(i));
                }
                if (i++ >= s.length()) {
                    throw new IllegalArgumentException("unterminated string literal at " + start);
                }
                tokens.add(literal.toString());
                continue;
            } else if (Character.isLetterOrDigit(c) || c == '_') {
                // Names, numbers and dateTimes such as 2016-01-01T00:00:00+01:00.
                while (i < s.length()
                        && (Character.isLetterOrDigit(s.charAt(i)) || "_.:+-".indexOf(s.charAt(i)) >= 0)) {
                    i++;
                }
            } else if (s.startsWith("<>", i) || s.startsWith("!=", i)
                    || s.startsWith("<=", i) || s.startsWith(">=", i)) {
                i += 2;
            } else if ("(),=<>".indexOf(c) >= 0) {
                i++;
            } else {
                throw new IllegalArgumentException("unexpected character '" + c + "' at " + i);
            }
            tokens.add(s.substring(start, i));
        }
    }

    private Predicate<Map<String, String>> or() {
        Predicate<Map<String, String>> p = and();
        while (accept("or")) {
            p = p.or(and());
        }
        return p;
    }

    private Predicate<Map<String, String>> and() {
        Predicate<Map<String, String>> p = condition();
        while (accept("and")) {
            p = p.and(condition());
        }
        return p;
    }

    private Predicate<Map<String, String>> condition() {
        if (accept("(")) {
            Predicate<Map<String, String>> p = or();
            expect(")");
            return p;
        }
        String field = field();
        boolean not = accept("not");
        if (not || accept("in")) {
            if (not) {
                expect("in");
            }
            List<String> values = new ArrayList<>();
            expect("(");
            do {
                String value = value();
                if (value != null) {
                    values.add(value);
                }
            } while (accept(","));
            expect(")");
            // A null field is in no list.
            return row -> not != values.stream().anyMatch(v -> v.equalsIgnoreCase(row.get(field)));
        }
        String op = next();
        if (!List.of("=", "!=", "<>", "<", ">", "<=", ">=").contains(op)) {
            pos--;
            throw error();
        }
        String value = value();
        return row -> test(row.get(field), op, value);
    }

    // A null on either side only satisfies = (both null) and != / <> (one null).
    private static boolean test(String a, String op, String b) {
        if (a == null || b == null) {
            boolean same = a == b;
            return op.equals("=") ? same : (op.equals("!=") || op.equals("<>")) && !same;
        }
        int c = compare(a, b);
        switch (op) {
            case "=": return c == 0;
            case "<": return c < 0;
            case ">": return c > 0;
            case "<=": return c <= 0;
            case ">=": return c >= 0;
            default: return c != 0;
        }
    }

    // DateTimes compare as instants, anything else as text ignoring case.
    private static int compare(String a, String b) {
        Instant x = instant(a);
        Instant y = instant(b);
        return x != null && y != null ? x.compareTo(y) : a.compareToIgnoreCase(b);
    }

    private static int compareNullFirst(String a, String b) {
        return a == null || b == null ? (a == null ? 0 : 1) - (b == null ? 0 : 1) : compare(a, b);
    }

    private String value() {
        String t = next();
        if (t.startsWith("'")) {
            return t.substring(1);
        } else if (t.equalsIgnoreCase("null")) {
            return null;
        } else if (!Character.isDigit(t.charAt(0)) || t.contains("T") && instant(t) == null) {
            pos--;
            throw error();
        }
        return t;
    }

    private String field() {
        String name = name();
        fields.add(name);
        return name;
    }

    private String name() {
        String t = next();
        if (!Character.isLetter(t.charAt(0))) {
            pos--;
            throw error();
        }
        return t.toLowerCase(Locale.ROOT);
    }

    private boolean accept(String keyword) {
        if (pos < tokens.size() && tokens.get(pos).equalsIgnoreCase(keyword)) {
            pos++;
            return true;
        }
        return false;
    }

    private void expect(String keyword) {
        if (!accept(keyword)) {
            throw error();
        }
    }

    private String next() {
        if (pos >= tokens.size()) {
            throw error();
        }
        return tokens.get(pos++);
    }

    private IllegalArgumentException error() {
        return new IllegalArgumentException(pos < tokens.size()
                ? "unexpected token '" + tokens.get(pos) + "'" : "unexpected end of query");
    }
}
