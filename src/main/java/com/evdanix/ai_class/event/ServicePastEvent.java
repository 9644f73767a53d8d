package com.evdanix.ai_class.event;

/**
 * Posted when a service entry of a class whose service period is over is chosen.
 */
public class ServicePastEvent {
}
