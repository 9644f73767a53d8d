/*
 * Serializable agent identity where equals and hashCode use only entNumber, so hash sets and maps
 * treat records with equal numbers as one.
 */
package com.example.duia_customerService.chat

import java.io.Serializable

data class EnterpriseInfo(
        //客服id
        val entId: Int,
        //客服编号
        val entNumber: Int,
        //昵称
        val entName: String,
        val upState: Int,
) : Serializable {
    /**
     * Makes an instance equal to any other with this entNumber, with the remaining fields set to 0
     * or an empty name.
     */
    constructor(entNumber: Int) : this(0, entNumber, "", 0)

    // 只按客服编号判断是否相等
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as EnterpriseInfo

        if (this.entNumber == other.entNumber) return true
        return false
    }

    override fun hashCode(): Int {
        return entNumber
    }

    override fun toString(): String {
        return "ChatBean(entId=$entId, entNumber=$entNumber, entName=$entName, upState=$upState)"
    }
}
