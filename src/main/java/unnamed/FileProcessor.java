/*
 * Base for file handlers: callers first call setup with an UpdateInfo and a File, then
 * runIfFileExists, which calls the subclass's process only if that file exists.
 */
package unnamed;

import java.io.File;

/**
 * 文件存在时才执行处理的抽象基类
 */
public abstract class FileProcessor {

    public UpdateInfo config;
    public File file;

    public final void setup(UpdateInfo rt, File file) {
        this.config = rt;
        this.file = file;
    }

    public final boolean runIfFileExists() {
        if (file != null && file.exists()) {
            try {
                return process();
            } catch (Exception e) {
                // Any exception from process is printed and reported as false.
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public abstract boolean process() throws Exception;

    public abstract void release() throws Exception;
}
