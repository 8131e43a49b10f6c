package unnamed;

import java.io.File;

final class FileSource extends BaseFileSource {
    public FileSource(@NotNull File file) {
        super(file, null, null, 6, null);
        ArgChecker.checkNotNullParameter(file, "file");
    }
}
