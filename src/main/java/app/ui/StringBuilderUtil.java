/*
 * Finishes one entry and starts the next. For example, builder "a" with name "b", space " " and
 * name2 "c" adds "ab " to the list and returns a new builder holding "c".
 */
package app.ui;

import java.util.ArrayList;

public abstract class StringBuilderUtil {
    public static StringBuilder appendAndCollect(StringBuilder builder, String name, String space, ArrayList list, String name2) {
        builder.append(name);
        builder.append(space);
        list.add(builder.toString());
        return new StringBuilder().append(name2);
    }
}
