package com.evdanix.privacyguide.initializer

/**
 * Marker interface implemented by [ExecutableQueue]
 */
interface ExecutableMarker {
}
