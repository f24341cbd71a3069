/*
 * Process-wide keyed message store: getInstance lazily builds one shared instance, and callers
 * put, remove or read values by integer key.
 */
package com.movie.heaven.been.base;

import com.blankj.utilcode.util.MapUtils;

import java.util.HashMap;
import java.util.Map;

public class EventMessage<T> {
    private static volatile EventMessage singleton;
    private Map<Integer,T> msgList=new HashMap<>();



    /**
     * The volatile field plus the second null check inside the lock keep two first callers from
     * creating separate instances.
     */
    public static EventMessage getInstance() {
        if (singleton == null) {
            synchronized (EventMessage.class) {
                if (singleton == null) {
                    singleton = new EventMessage();
                }
            }
        }
        return singleton;
    }

    /**
     * Returns the live map, so edits through it change the shared store.
     */
    public Map<Integer, T> getMsgList() {
        return msgList;
    }
    public void putMessage(int key,T t){
        msgList.put(key, t);
    }
    public void removeAllMessage(){
        msgList.clear();
    }
    public void removeMessage(int key){
        if (MapUtils.isEmpty(msgList)){
            return;
        }
        msgList.remove(key);
    }
    public void putMessage(int key){
        msgList.put(key, (T) new String());
    }

}
