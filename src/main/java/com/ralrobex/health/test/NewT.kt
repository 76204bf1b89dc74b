/*
 * NewT pairs a fallback NewM that returns "null" and 0 for any position with an inner class
 * serving strings from its list by index; main prints 0 to 10.
 */
package com.ralrobex.health.test

class NewT {

    var mNewM: NewM = object : NewM{
        override fun getStr(postion: Int): String {
           return "null"
        }
        override fun getStr2(postion: Int): Int {
            return 0
        }
    }

    var items: List<String> = ArrayList()
    inner class newN(var params: List<String>) : NewM{

        override fun getStr(postion: Int): String {
            // Positions outside params throw IndexOutOfBoundsException.
            return params.get(postion)
        }

        override fun getStr2(postion: Int): Int {
            return 0
        }
    }

}

fun main(){
    var p = 0
    // Runs for 0 through 10 inclusive and prints them unseparated, as "012345678910".
    while (p <= 10) {

        System.out.print(p )
        p++
    }
}
