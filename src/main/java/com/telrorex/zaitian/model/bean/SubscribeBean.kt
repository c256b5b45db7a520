/*
 * ObjectBox entity whose property defaults let it be built with no arguments.
 */
package com.telrorex.zaitian.model.bean

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class SubscribeBean(
    var pId: String = "",
    var pTime: Long = 0,
    var oId: String = "",
    var token: String = "",
    var acknowledged: Boolean = false,
    var from: Int = 0,
) {
    /**
     * With assignable = true, ObjectBox stores the id set here instead of always generating one.
     */
    @Id(assignable = true)
    var id: Long = 0
}
