/*
 * Orders strings longest first, with equal lengths in natural String order. A null counts as
 * length 0 and sorts before the empty string. Example: "abc", "b", "a" sort as "abc", "a", "b".
 */
package app.ui;

import java.util.Comparator;

/**
 * 自定義排序 先基於長度高的在前面
 */
public final class LengthComparator implements Comparator<String> {
    @Override
    public final int compare(String a, String b) {
        int lenA = (a != null) ? a.length() : 0;
        int lenB = (b != null) ? b.length() : 0;
        
        //長度比較，降序
        if (lenA != lenB) {
            return lenB - lenA;
        }
        
        //若長度相同，則按字母升序排列
        if (a != null && b != null) {
            return a.compareTo(b);
        } else if (a == null && b == null) {
            return 0;
        } else if (a == null) {
            return -1;
        } else{
            return 1;
        } 
        
    }
}
