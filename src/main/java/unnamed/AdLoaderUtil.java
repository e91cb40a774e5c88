/*
 * Detects whether a chain of AdLoader nodes linked by getNextLoader closes into a loop. Two
 * pointers step one node at a time, with first always one node behind second, while fast steps
 * two. The method returns a node and the node it links to once fast reaches second, or null once
 * fast runs off the end.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载工具类
 */
public class AdLoaderUtil {

    /**
     * 迭代循环 链表查找是否有循环路径 用快慢指针算法
     *
     * @return 如果是循环链表 返回 首尾节点  否则 为 null
     */
    public static AdLoader[] findLoopStart(final AdLoader head) {
        if (head == null || head.getNextLoader() == null) {
            return null;
        }
        AdLoader first = head;
        AdLoader second = head.getNextLoader();
        AdLoader fast = head.getNextLoader().getNextLoader();

        while (fast != null && fast.getNextLoader() != null) {
            // Traced on A->B->C->B: first=A, second=B, fast=C, and C links to B, so [C, B] comes
            // back.
            if (fast.getNextLoader() == second || fast == second) {
                if (fast.getNextLoader() == second) {
                    return new AdLoader[]{
                        fast, second
                    };
                }
                return new AdLoader[]{
                    first, second
                };
            } else {
                first = second;
                second = second.getNextLoader();
                fast = fast.getNextLoader().getNextLoader();

            }
        }
        return null;
    }

}
