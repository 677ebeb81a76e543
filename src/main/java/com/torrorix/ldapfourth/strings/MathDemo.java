/*
 * Small numeric helpers, a base-10 logarithm and an odd test, plus a main method that prints one
 * of three messages chosen by those tests.
 */
package com.torrorix.ldapfourth.strings;

public class MathDemo {

    public static double log10(double n) {
        // Change of base: log10(1000) is ln 1000 / ln 10, about 3; zero gives negative infinity
        // and negatives give NaN.
        return Math.log(n)/Math.log(10);
    }

    public static void main(String[] args) {
        // 4 is even and 3 is odd, so both tests fail and main always prints from the last branch.
        if (isOdd(4)) {
            System.out.println(decryptString(""));
        } else if (!isOdd(3)) {
            System.out.println(decryptString(""));
        } else {
            System.out.println(decryptString(""));
        }
    }

    public static boolean isOdd(long n) {
        // Testing against zero rather than 1 matters because the remainder keeps the sign of n: -3
        // % 2 is -1.
        return (n%2)!=0;
    }

    private static String decryptString(String s) {
        char chars[]=s.toCharArray();
        int keys[]={14,51,60,65,19};
        int charsLength=chars.length;
        for (int i=0;i<charsLength;i++) {
            chars[i]^=keys[i%5];
        }
        return new String(chars);
   }

}
