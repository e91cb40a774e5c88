/*
 * Process-wide singleton that opens an ARouter route carrying routeParam and caches a user name in
 * memory and in an MMKV store. getCachedName reads the field first and falls back to the store.
 * fetchName falls back further to the account service's user id. saveCachedName writes both layers
 * together.
 */
package unnamed

import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.componentprovider.ComponentManager
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

class RouteNavigator2 private constructor() {
    companion object {
        @JvmField
        val STORE_ID = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val CACHE_KEY = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val instance: RouteNavigator2 = SingletonHolder.instance
    }

    object SingletonHolder {
        val instance = RouteNavigator2()
    }

    /**
     * An empty value means the name is not loaded. getCachedName retries the store on every call
     * while the value stays empty.
     */
    private var cachedName = ""

    private fun loadCurrentUserId(): String {
        return ComponentManager.getInstance().getAccountService().getUserId() ?: ""
    }

    var routeParam: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    /**
     * Being a CopyOnWriteArrayList, it lets removeListener run safely while other threads iterate
     * over the list.
     */
    val listeners = CopyOnWriteArrayList<(String) -> Unit>()
    val navigating = AtomicBoolean(false)

    fun navigateToRoute() {
        // When routeParam is empty, navigation is skipped and no route is built.
        if (routeParam.isNotEmpty()) {
           val targetUrl = StringDecoder.decode(byteArrayOf(), byteArrayOf())
			
            // The extras are attached to the postcard in order. navigation() then launches the
            // target, with routeParam as the last string extra.
            ARouter.getInstance()
                    .build(targetUrl)
                   .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
				   .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                   .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), " ")
				   .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)
				   .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                   .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), routeParam)
                  .navigation()
        }
    }

    /**
     * Resolution order is memory, then the MMKV store, then the account service's user id. If the
     * user id is null, saveCachedName ignores the empty string, so the callback receives "".
     */
    fun fetchName(resultCallback: (String) -> Unit) {
        if (getCachedName().isEmpty()) {
            val name: String? = ComponentManager.getInstance().getAccountService().getUserId()
            saveCachedName(name ?: "");
        }

        resultCallback.invoke(getCachedName())
    }

    fun removeListener(listener: (String) -> Unit) {
        listeners.remove(listener);
    }

    fun getCachedName(): String {
        if (cachedName.isEmpty()) {
            val kv = MmkvManager.getInstance().getMmkv(STORE_ID)
            cachedName = kv.decodeString(CACHE_KEY, "") ?: ""
        }
        return cachedName
    }

    /**
     * Empty names are rejected, so neither the field nor the stored entry can be cleared through
     * this method.
     */
    fun saveCachedName(newName: String) {
        if (newName.isNotEmpty()) {
            cachedName = newName
            val kv = MmkvManager.getInstance().getMmkv(STORE_ID)
            kv.encode(CACHE_KEY, newName)
        }
    }
}
