/*
 * A member scope built on kotlin-reflect's internal descriptor API that gives the containing class
 * exactly one declared function, clone. computeDeclaredFunctions creates the descriptor and
 * initializes it as a member of the class. The function takes no parameters, returns Any, and is
 * open and protected. GivenFunctionsMemberScope takes the returned list as the scope's declared
 * functions. recordLookup falls back to the interface's default behaviour.
 */
package ge

import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.impl.SimpleFunctionDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations.Companion as annotations
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt

// 为类提供 clone 方法的成员作用域
class CloneMethodDescriptor(storageManager: StorageManager, containingClass: ClassDescriptor) : GivenFunctionsMemberScope(storageManager, containingClass) {
    companion object {
        /**
         * Shared name for the single function this scope declares.
         */
        val CLONE_NAME: Name = Name.identifier("clone")
    }

    override fun computeDeclaredFunctions(): List<FunctionDescriptor> {
        // Created with no annotations and no source element, and marked as a declaration rather
        // than an override or synthesized member.
        var clone = SimpleFunctionDescriptorImpl.create(
            containingClass,
            annotations.getEMPTY(),
            CLONE_NAME, /* kind = */
            CallableMemberDescriptor.Kind.DECLARATION,
            /* source = */
            SourceElement.NO_SOURCE
        )
        // The dispatch receiver is the containing class, there is no extension receiver, and the
        // three empty lists leave the function with no further receivers or parameters.
        clone.initialize(
                /* extensionReceiverParameter = */
                null, /* dispatchReceiverParameter = */
                containingClass.thisAsReceiverParameter,
                emptyList(),
                emptyList(),
                emptyList(),
                /* unsubstitutedReturnType = */
                DescriptorUtilsKt.getBuiltIns(containingClass).anyType,
                /* modality = */
                Modality.OPEN, DescriptorVisibilities.PROTECTED
        )
        // The scope always holds exactly this one function.
        return listOf(clone)
    }

    /**
     * Delegates to MemberScope's default implementation through its DefaultImpls class.
     */
    override fun recordLookup(name: Name, location: LookupLocation) = MemberScope.DefaultImpls.recordLookup(this, name, location)
}
