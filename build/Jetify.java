/*
 * Runs the jetifier's default configuration over every command-line path, writing each result to a
 * sibling ".jetified" file and then moving it over the input, so each file is replaced in place.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

/** Rewrites an AAR built on the old support library to androidx, in place (run by build/android-resources.sh). */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Processor processor = Processor.Companion.createProcessor(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, null, null);
        for (String path : args) {
            File in = new File(path);
            File out = new File(path + ".jetified");
            processor.transform(Collections.singleton(new FileMapping(in, out)), true);
            // REPLACE_EXISTING is required because the input still exists; if transform throws,
            // main stops before the move and the input is left untouched.
            Files.move(out.toPath(), in.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
