/*
 * Parameterless callback; its holder triggers the single doSomething step.
 */
package com.mimerel.ordersystem.listener;

public interface AfterListenerSetAnimation {
    void doSomething();
}
