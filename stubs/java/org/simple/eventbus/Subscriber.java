// Stand-in for AndroidEventBus's @Subscriber (not served by any registry here): marks a
// one-argument method that EventBus.post delivers events of the argument's type to, on the
// main thread. The app only uses it bare, so it has no elements.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
}
