// Stand-in for FastBle's BleException (not served by any registry here): describes why a
// connect, write, MTU or notify request failed; handed to the failure callbacks.
package com.clj.fastble.exception;

public class BleException {
    private final String description;

    public BleException(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "BleException{" + description + "}";
    }
}
