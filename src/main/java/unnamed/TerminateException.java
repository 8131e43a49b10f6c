/*
 * A Kotlin FileSystemException about a single file, with neither another file nor a reason given.
 */
package unnamed;

import kotlin.io.FileSystemException;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import java.io.File;

final class TerminateException extends FileSystemException {
    public TerminateException(@NotNull File file) {
        super(file, null, null);
        Intrinsics.checkNotNullParameter(file, "file");
    }
}
