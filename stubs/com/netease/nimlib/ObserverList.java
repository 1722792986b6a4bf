/* Stand-in for the NetEase NIM SDK (not served): in-memory IM service with no server. */
package com.netease.nimlib;

import com.netease.nimlib.sdk.Observer;

import java.util.concurrent.CopyOnWriteArrayList;

/** The observers of one event kind; each is called once per event, in registration order. */
public class ObserverList<T> {
    private final CopyOnWriteArrayList<Observer<T>> observers = new CopyOnWriteArrayList<>();

    public void register(Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            observers.addIfAbsent(observer);
        } else {
            observers.remove(observer);
        }
    }

    public void notify(T event) {
        for (Observer<T> observer : observers) {
            observer.onEvent(event);
        }
    }
}
