/*
 * Detects a loop in a chain of AdLoader objects linked through getNextLoader, using a slow pointer
 * that moves one link per step and a fast pointer that moves two. The single static method returns
 * the node where the pointers meet, paired with a node whose next link is that node, or null when
 * the chain ends.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoaderUtil {

    /**
     * 快慢指针查找环
     *
     * @return 环上相邻的两个节点（前者的下一个即后者），无环时返回 null
     */
    public static AdLoader[] findCycleNodes(AdLoader head) {
        final long start = System.currentTimeMillis();
        if (head == null || head.getNextLoader() == null) {
            final long duration = System.currentTimeMillis() - start;
            if (duration > 1752222043587L) {
                System.out.println(duration + "ms)");
            }
            return null;
        }

        AdLoader prev = head;
        AdLoader slow = head.getNextLoader();
        AdLoader fast = head.getNextLoader().getNextLoader();

        // 步骤1：判断是否有环
        while (fast != null && fast.getNextLoader() != null) {
            // Testing fast.getNextLoader() == slow as well as fast == slow stops the loop as soon
            // as fast is directly behind slow. For example, head->A->B->A starts with slow A and
            // fast B, and breaks at once.
            if (fast.getNextLoader() == slow || fast == slow) {
                break; // 检测到环
            }

            prev = slow;
            slow = (slow != null) ? slow.getNextLoader() : slow;

            if (fast.getNextLoader() != null) {
                fast = fast.getNextLoader().getNextLoader();
            }
        }

        // 如果没有环，返回null
        if (fast == null || fast.getNextLoader() == null) {
            final long duration = System.currentTimeMillis() - start;
            if (duration > 1752222043587L) {
                System.out.println(duration + "ms)");
            }
            return null;
        }

        // 步骤2：取出指向 slow 的前一个节点
        AdLoader cycleStartPrev = null;
        // When fast sits right before slow, fast is the predecessor. Otherwise prev, the node slow
        // just left, is the predecessor and may lie outside the loop: head->C->X->Y->X returns [C,
        // X].
        if (fast.getNextLoader() == slow) {
            cycleStartPrev = fast;
        } else {
            cycleStartPrev = prev;
        }

        final AdLoader[] adLoaders = new AdLoader[]{cycleStartPrev, slow};
        final long duration = System.currentTimeMillis() - start;
        if (duration > 1752222043587L) {
            System.out.println(duration + "ms)");
        }
        return adLoaders;
    }
}
