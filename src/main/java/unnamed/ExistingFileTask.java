/*
 * FileProcessor step whose process always returns false, and whose release throws
 * FileNotFoundException when PackageInfoUtils rejects the inherited file's absolute path for the
 * application.
 */
package unnamed;

import java.io.FileNotFoundException;

/**
 * 校验是是否是存在的文件
 */
public class ExistingFileTask extends FileProcessor {

    @Override
    public boolean process() throws Exception {
        return false;
    }

    @Override
    public void release() throws Exception {
        if (!PackageInfoUtils.isValidFile(AppHelper.getApplication(), file.getAbsolutePath())) {
            throw new FileNotFoundException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
