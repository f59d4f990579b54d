/*
 * A singleton KotlinBuiltIns with its own lock-based storage manager, built as a fallback builtins
 * module. Its declaration filter accepts all platform-dependent declarations.
 */
package ge

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

// 备用的内置类型
internal class FallbackBuiltIns private constructor() : KotlinBuiltIns(LockBasedStorageManager("FallbackBuiltIns")) {
    companion object {
        /**
         * Created once, when the companion object is initialized.
         */
        val instance: KotlinBuiltIns = FallbackBuiltIns()
    }

    init {
        // The true argument marks the module as fallback builtins.
        createBuiltInsModule(/* fallbackBuiltIns = */ true)
    }

    override fun getPlatformDependentDeclarationFilter(): PlatformDependentDeclarationFilter.All {
        return PlatformDependentDeclarationFilter.All.INSTANCE
    }
}
