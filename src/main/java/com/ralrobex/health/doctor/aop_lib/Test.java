/*
 * Declares an empty method marked with @QuickClickBehavior at its default interval.
 */
package com.ralrobex.health.doctor.aop_lib;

import com.ralrobex.health.doctor.aop_lib.anotation.QuickClickBehavior;

public class Test {

    @QuickClickBehavior
    public void hahah(){
    }
}
