// Stand-in for net.neoforged.fml.common.EventBusSubscriber (not served here): only what Bear Necessities calls.
package net.neoforged.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventBusSubscriber {
}
