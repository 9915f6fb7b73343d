package unnamed

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypePreparator

// Builds a TypeCheckerState with type variables allowed
fun createTypeCheckerState(
    errorTypeEqualsToAnything: Boolean,
    stubTypesEqualToAnything: Boolean = true,
    typeSystemContext: TypeSystemContext = ItemKeyComparator,
    kotlinTypePreparator: KotlinTypePreparator = KotlinTypePreparator.Default,
    kotlinTypeRefiner: KotlinTypeRefiner = KotlinTypeRefiner.Default
): TypeCheckerState =
    TypeCheckerState(
        isErrorTypeEqualsToAnything = errorTypeEqualsToAnything,
        isStubTypeEqualsToAnything = stubTypesEqualToAnything,
        allowedTypeVariable = true,
        typeSystemContext = typeSystemContext,
        kotlinTypePreparator = kotlinTypePreparator,
        kotlinTypeRefiner = kotlinTypeRefiner
    )
