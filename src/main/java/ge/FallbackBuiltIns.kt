package ge

import ee.BuiltIns
import ie.PlatformDependentDeclarationFilter
import qf.LockBasedStorageManager

// 备用的内置类型
internal class FallbackBuiltIns private constructor() : BuiltIns(LockBasedStorageManager("FallbackBuiltIns")) {
    companion object {
        /**
         * One shared instance, created when the companion is first used.
         */
        val instance: BuiltIns = FallbackBuiltIns()
    }

    init {
        // Builds the built-ins module as the fallback variant.
        createBuiltInsModule(/* fallbackBuiltIns = */ true)
    }

    /**
     * Keeps every declaration, whatever the platform.
     */
    override fun getSupertypeMode(): PlatformDependentDeclarationFilter.All {
        return PlatformDependentDeclarationFilter.All
    }
}
