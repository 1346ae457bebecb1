/*
 * Process-wide event bus built on one PublishSubject. post pushes any object to the current
 * subscribers, and toObserverable narrows the stream to a single type. Events posted while nobody
 * is subscribed are not kept.
 */
package com.mimerel.ordersystem.listener;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * 处理RxJava间的交互
 */
public class RxBus {
  private volatile static RxBus mInstance;
  private final PublishSubject bus = PublishSubject.create();

  public static RxBus getInstance() {
    // Reads the volatile field once into a local, so the common path touches it a single time
    // without locking.
    RxBus instance1 = mInstance;
    if (instance1 == null) {
      synchronized (RxBus.class) {
        instance1 = mInstance;
        if (mInstance == null) {
          instance1 = new RxBus();
          mInstance = instance1;
        }
      }
    }
    return instance1;
  }

  /**
   * 发送事件
   */
  public void post(Object object) {
    bus.onNext(object);
  }

  /**
   * 判断是否有订阅者
   */
  public boolean hasObservers() {
    return bus.hasObservers();
  }

  /**
   * 转换为特定类型
   */
  public <T> Observable<T> toObserverable(Class<T> eventType) {
    // ofType filters and casts, so subscribers get only instances of eventType, including its
    // subclasses.
    return bus.ofType(eventType);
  }


  public void unSubscribe(Object o) {

  }
}
