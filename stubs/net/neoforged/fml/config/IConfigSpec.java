// Stand-in for net.neoforged.fml.config.IConfigSpec (not served here): only what Bear Necessities calls.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableCommentedConfig;

public interface IConfigSpec {
    boolean isEmpty();

    boolean isCorrect(UnmodifiableCommentedConfig config);

    void correct(CommentedConfig config);

    void acceptConfig(ILoadedConfig config);

    interface ILoadedConfig {
        CommentedConfig config();

        void save();
    }
}
