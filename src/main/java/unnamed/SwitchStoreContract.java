/*
 * Implementations hold one boolean, and getFlag reads back what setFlag stored.
 */
package unnamed;

/**
 * 开关存储的约定：写入并返回是否保存成功，读取开关
 */
public interface SwitchStoreContract {
    boolean setFlag(boolean flag);

    boolean getFlag();
}
