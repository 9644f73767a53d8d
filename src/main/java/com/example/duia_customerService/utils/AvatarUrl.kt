package com.example.duia_customerService.utils

/**
 * Full address of a user's picture: a path goes on the image host, a full address is kept.
 */
object AvatarUrl {
    @JvmStatic
    fun getAvatarUrl(path: String?): String {
        if (path == null || path.startsWith("http")) return path ?: ""
        return getBaseUrl() + path.removePrefix("/")
    }
}
