/*
 * A first-in, first-out queue over a List, with each operation holding the list's own monitor so
 * each single call is atomic. Items join at the end and leave from index 0. A sequence such as
 * isEmpty then dequeue takes the lock twice and can interleave with other threads.
 */
package com.torrorix.ldapfourth.strings;

import java.util.ArrayList;
import java.util.List;

public class ThreadSafeQueue {

    private List items;

    public ThreadSafeQueue() {
        this(new ArrayList());
    }

    public ThreadSafeQueue(List items) {
        // The list is held by reference, and its existing contents form the starting queue.
        // Outside code sharing it must synchronize on the same list.
        this.items=items;
    }

    public void clear() {
        synchronized (items) {
            items.clear();
        }
    }

    public void enqueue(Object o) {
        synchronized (items) {
            items.add(o);
        }
    }
    
    public Object peekLast() {
        synchronized (items) {
            // On an empty queue, peekLast, peek and dequeue throw IndexOutOfBoundsException rather
            // than returning null.
            return items.get(items.size()-1);
        }
    }

    public boolean isEmpty() {
        synchronized (items) {
            return items.isEmpty();
        }
    }

    public Object dequeue() {
        synchronized (items) {
            Object first=items.get(0);
            // Removing index 0 from an ArrayList shifts every remaining element, costing time
            // proportional to the size.
            items.remove(0);
            return first;
        }
    }

    public Object peek() {
        synchronized (items) {
            return items.get(0);
        }
    }

    public int size() {
        synchronized (items) {
            return items.size();
        }
    }

}
