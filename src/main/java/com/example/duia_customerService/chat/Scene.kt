/*
 * Serializable record of a scene's id, name and upState value.
 */
package com.example.duia_customerService.chat

import java.io.Serializable

data class Scene(
    val id: Int,
    val sceneName: String,
    val upState: Int
) : Serializable {
}
