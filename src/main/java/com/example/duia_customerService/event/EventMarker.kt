/*
 * An empty class with no members, state or behavior of its own.
 */
package com.example.duia_customerService.event

class EventMarker
