/*
 * Static access to key-value data served by a content provider at the authority made of the
 * package name plus ".sphelper", plus one read from a separate debug-log provider. context must be
 * assigned before any call; checkInitialized enforces this with IllegalStateException, which
 * hasValues catches, so it returns false. Rows from get_all carry name, type and value columns and
 * become a map whose value type follows the type column. getAllValues and hasValues share the same
 * decoding, and hasValues only reports whether any row was decoded.
 */
package app.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.HashSet;

public abstract class SpHelperClient {
    public static Context context;

    public static void checkInitialized() {

        if (context == null) {

            throw new IllegalStateException(

                    "context has not been initialed"

            );

        }

    }
    /**
     * The value is read with getType on a fixed URI rather than with a query; a null result and
     * the literal "null" both come back as the string "null", so callers never get Java null.
     */
    public static String getDebugLogType(){

        checkInitialized();

        ContentResolver resolver = context.getContentResolver();

        Uri uri = Uri.parse("content://com.neodebug.log.sphelper/string/com.neodebug.log");

        String result1 = resolver.getType(uri);


        if(result1!=null&&!result1.equals("null")){

            return result1;

        } else {

            return "null";

        }

    }
    public static HashMap getAllValues() {

        checkInitialized();

        ContentResolver resolver = context.getContentResolver();

        Uri all_uri = Uri.parse("content://"+context.getPackageName()+".sphelper/get_all");

        // query may return null; the map is then returned empty.
        Cursor query = resolver.query(all_uri,null,null,null,null);

        HashMap map = new HashMap();

        try {

        if(query!=null&&query.moveToFirst()){

            int cursor_name_columnIndex = query.getColumnIndex("cursor_name");

            int cursor_type_columnIndex = query.getColumnIndex("cursor_type");

            int cursor_value_columnIndex = query.getColumnIndex("cursor_value");

            do {

                String k = query.getString(cursor_name_columnIndex);

                String key_type = query.getString(cursor_type_columnIndex);

                Object v = null;

                // key_type is compared ignoring case; a type matching none of the branches stores
                // null under the key.
                if(key_type.equalsIgnoreCase("string")){

                    v = query.getString(cursor_value_columnIndex);

                    // a string set is stored as "[a, b]" with inner commas escaped as __COMMA__
                    if(((String)v).contains("__COMMA__")&&((String)v).matches("\\[.*\\]")){

                        // Example: "[a__COMMA__b, c]" loses its brackets, splits on ", " into
                        // "a__COMMA__b" and "c", and the first becomes "a, b", giving a set of the
                        // two strings "a, b" and "c".
                        String[] split = ((String) v).substring(1, ((String) v).length() - 1).split(", ");

                        HashSet<String> set = new HashSet<String>();

                        for (String str : split){

                            set.add(str.replace("__COMMA__", ", "));

                        }

                        v = set;

                    }

                }

                else if(key_type.equalsIgnoreCase("boolean")){

                    // Booleans are kept as their stored text, not converted to Boolean.
                    v = query.getString(cursor_value_columnIndex);

                }

                else if(key_type.equalsIgnoreCase("int")){

                    v = query.getInt(cursor_value_columnIndex);

                }else if(key_type.equalsIgnoreCase("long")){

                    v = query.getLong(cursor_value_columnIndex);

                }else if(key_type.equalsIgnoreCase("float")){

                    v = query.getFloat(cursor_value_columnIndex);

                }else if(key_type.equalsIgnoreCase("string_set")){

                    // string_set rows come back as raw text, unlike marked string rows, which
                    // become a HashSet.
                    v = query.getString(cursor_value_columnIndex);

                }

                map.put(k,v);


            }while (query.moveToNext());

            query.close();

        }

        } finally {

            if(query!=null){

                query.close();

            }

        }

        return map;

    }

    /**
     * Decodes the same rows as getAllValues into a local map only to say whether any were read; on
     * any exception, including a missing context, it answers from the rows decoded so far, which
     * is false if there were none.
     */
    public static boolean hasValues(){

        HashMap map = new HashMap();

        try{


            checkInitialized();

            ContentResolver resolver = context.getContentResolver();

            Uri all_uri = Uri.parse("content://"+context.getPackageName()+".sphelper/get_all");

            Cursor query = resolver.query(all_uri,null,null,null,null);

            try {

            if(query!=null&&query.moveToFirst()){

                int cursor_name_columnIndex = query.getColumnIndex("cursor_name");

                int cursor_type_columnIndex = query.getColumnIndex("cursor_type");

                int cursor_value_columnIndex = query.getColumnIndex("cursor_value");

                do {

                    String k = query.getString(cursor_name_columnIndex);

                    String key_type = query.getString(cursor_type_columnIndex);

                    Object v = null;

                    if(key_type.equalsIgnoreCase("string")){

                        v = query.getString(cursor_value_columnIndex);

                        if(((String)v).contains("__COMMA__")&&((String)v).matches("\\[.*\\]")){

                            String[] split = ((String) v).substring(1, ((String) v).length() - 1).split(", ");

                            HashSet<String> set = new HashSet<String>();

                            for (String str : split){

                                set.add(str.replace("__COMMA__", ", "));

                            }

                            v = set;

                        }

                    }

                    else if(key_type.equalsIgnoreCase("boolean")){

                        v = query.getString(cursor_value_columnIndex);

                    }

                    else if(key_type.equalsIgnoreCase("int")){

                        v = query.getInt(cursor_value_columnIndex);

                    }else if(key_type.equalsIgnoreCase("long")){

                        v = query.getLong(cursor_value_columnIndex);

                    }else if(key_type.equalsIgnoreCase("float")){

                        v = query.getFloat(cursor_value_columnIndex);

                    }else if(key_type.equalsIgnoreCase("string_set")){

                        v = query.getString(cursor_value_columnIndex);

                    }

                    map.put(k,v);


                }while (query.moveToNext());

                query.close();

            }

            } finally {

                if(query!=null){

                    query.close();

                }

            }

        } catch (Exception e){

            return !map.isEmpty();

        }


        return !map.isEmpty();

    }

    /**
     * Writes one string through update on <package>.sphelper/string/<key> with the value under
     * "value"; the key is appended as is, so "a/b" adds a path segment. Being static synchronized,
     * it serializes calls within this process only.
     */
    public static synchronized void putValue(String key, String value) {

        checkInitialized();

        ContentResolver resolver = context.getContentResolver();

        Uri uri = Uri.parse("content://"+ context.getPackageName()+".sphelper/string/"+key);

        ContentValues contentValues = new ContentValues();

        contentValues.put("value",value);

        resolver.update(uri,contentValues,null,null);


    }

}
