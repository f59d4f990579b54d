/*
 * Lists the declared member functions of a function-type class descriptor, built with the invoke
 * descriptor factory, and routes lookup recording to MemberScope's default implementation.
 */
package app.kotlin.functions

import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassDescriptor
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionInvokeDescriptor.Factory as invokeFactory
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionTypeKind
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

/**
 * Creates one descriptor for the Function and SuspendFunction kinds; other kinds get none.
 */
class FunctionClassMemberScope(
    storageManager: StorageManager,
    containingClass: FunctionClassDescriptor
) : GivenFunctionsMemberScope(storageManager, containingClass) {

    protected override fun computeDeclaredFunctions(): List<FunctionDescriptor> {
        // containingClass is cast to FunctionClassDescriptor to read its kind. The plain kind
        // passes false to the factory, the suspend kind passes true, and every other kind yields
        // an empty list.
        return when((containingClass as FunctionClassDescriptor).functionTypeKind){
            FunctionTypeKind.Function.INSTANCE->{
                listOf(invokeFactory.create(containingClass as FunctionClassDescriptor,false))
            }
            FunctionTypeKind.SuspendFunction.INSTANCE->{
                listOf(invokeFactory.create(containingClass as FunctionClassDescriptor,true))
            }
            else->{
                emptyList()
            }
        }
    }

    /**
     * Delegates to the default recordLookup body that MemberScope provides through DefaultImpls.
     */
    override fun recordLookup(name: Name, location: LookupLocation) = MemberScope.DefaultImpls.recordLookup(this, name, location)
}
