/*
 * Prints two pairs of six-digit string literals to standard output, each literal once, in
 * declaration order.
 */
package com.fenlevo.neosdk;

public class BadCode {

    public void sCode(){
        String code1 = "111111";
        String code2 = "111111";
        System.out.println(code1);
        System.out.println(code2);

        String code3 = "222222";
        String code4 = "222222";
        System.out.println(code3);
        System.out.println(code4);
    }
}
