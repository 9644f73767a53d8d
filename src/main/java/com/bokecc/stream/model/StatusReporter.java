/*
 * Accepts a gain value and a status string; both setter bodies are empty.
 */
package com.bokecc.stream.model;

public class StatusReporter {

    public void setGain(float gain) {
    }

    public void setStatus(String monitor) {
    }
}
