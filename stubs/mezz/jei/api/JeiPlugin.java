// Stand-in for mezz.jei.api.JeiPlugin (not served here): only what Bear Necessities calls.
package mezz.jei.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JeiPlugin {
}
