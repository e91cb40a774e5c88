/*
 * Turns a URL into its path and searches a directory tree for a file whose name ends that path.
 * getInstance returns one lazily created shared instance. findFileByUrl calls getUrlPath, then
 * walks the tree depth-first and returns the first match.
 */
package unnamed;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

//url工具类
public class UrlFileResolver {

    private static volatile UrlFileResolver instance;

    public static UrlFileResolver getInstance() {
        if (instance == null) {
            synchronized (UrlFileResolver.class) {
                if (instance == null) {
                    instance = new UrlFileResolver();
                }
            }
        }
        return instance;
    }

    public String getUrlPath(String url) {
        String path = "";
        try {
            URL u = new URL(url);
            path = u.getPath();
            if (path.startsWith("/")) {
                if (path.length() == 1) {
                    return path;
                } else {
                    path = path.substring(1);
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return path;
    }

    //按url路径的文件名查找文件
    public File findFileByUrl(File root, String url) {
        // Recomputed at every level of the recursion, because each recursive call repeats the
        // work.
        String path = getUrlPath(url);
        if (root.isDirectory()) {
            File[] children = root.listFiles();
            for (File child : children) {
                if (child.isDirectory()) {
                    File find = findFileByUrl(child, url);
                    if (find != null) {
                        return find;
                    }
                } else {
                    // Matching is a suffix test on the name only. The path "a/b.js" matches a file
                    // named "b.js" in any directory, and also one named ".js". The first match in
                    // listFiles order wins.
                    if (path.endsWith(child.getName())) {
                        return child;
                    }
                }
            }
        } else {

            // When root is itself a file, the same suffix test decides the result.
            if (path.endsWith(root.getName())) {
                return root;
            }
        }
        return null;
    }
}
