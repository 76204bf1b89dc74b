/*
 * Data class holding nine integer fields, so equals, hashCode, toString and copy are generated
 * from all of them.
 */
package com.ralrobex.health.doctor.bean.health

data class AwardStatus(var signStatus: Int,
                       var colStatus: Int,
                       var comStatus: Int,
                       var likeStatus: Int,
                       var openStatus: Int,
                       var postStatus: Int,
                       var shareStatus: Int,
                       var watchtime: Int,
                       var signCount: Int
)
