package app.kotlin.functions

import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.c_2
import lf.e_2
import qf.n_2

/**
 * Creates one descriptor for the Function and SuspendFunction kinds; other kinds get none.
 */
class FunctionClassMemberScope(
    storageManager: n_2,
    containingClass: FunctionClassDescriptor
) : e_2(storageManager, containingClass) {

    protected override fun i(): List<c_2> {
        // Only Function and SuspendFunction yield a descriptor; the flag passed is true only for
        // SuspendFunction.
        return when((l() as FunctionClassDescriptor).R0()){
            FunctionClassKind.Function->{
                listOf(FunctionTypeFactory.E.a(l() as FunctionClassDescriptor,false))
            }
            FunctionClassKind.SuspendFunction->{
                listOf(FunctionTypeFactory.E.a(l() as FunctionClassDescriptor,true))
            }
            else->{
                // Every other kind declares no descriptor here.
                emptyList()
            }
        }
    }
}
