package ge

import cf.Name
import he.ClassDescriptor
import he.DescriptorVisibilities
import he.SourceElement
import je.SimpleFunctionDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import lf.LazyClassMemberScope
import qf.StorageManager
import resolve.builtIns

// 为类提供 clone 方法的成员作用域
class CloneMethodDescriptor(storageManager: StorageManager, containingClass: ClassDescriptor) : LazyClassMemberScope(storageManager, containingClass) {
    companion object {
        val CLONE_NAME: Name = Name.identifier("clone")
    }

    /**
     * Gives the class one clone function with the class itself as receiver. It takes no type
     * parameters or value parameters and returns Any.
     */
    override fun computeDescriptors(): List<FunctionDescriptor> {
        // Declared directly on the class with no source element behind it.
        var clone = SimpleFunctionDescriptorImpl.create(
            containingClass,
            Annotations.EMPTY,
            CLONE_NAME, /* kind = */
            CallableMemberDescriptor.Kind.DECLARATION,
            /* source = */
            SourceElement.NO_SOURCE
        )
        // Open and protected, so subclasses may override it and callers outside the hierarchy
        // cannot call it.
        clone.initialize(
                /* extensionReceiverParameter = */
                null, /* dispatchReceiverParameter = */
                containingClass.thisAsReceiverParameter,
                emptyList(),
                emptyList(),
                emptyList(),
                /* unsubstitutedReturnType = */
                containingClass.builtIns.anyType,
                /* modality = */
                Modality.OPEN, DescriptorVisibilities.PROTECTED
        )
        return listOf(clone)
    }
}
