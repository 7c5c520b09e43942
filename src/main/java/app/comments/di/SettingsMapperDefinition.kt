package app.comments.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.host.GalileoHostProvider
import app.mapper.LegalPageResponseMapper

/**
 * The mapper takes a GalileoHostProvider as its only constructor argument.
 */
val SettingsMapperDefinition: Scope.(ParametersHolder) -> LegalPageResponseMapper = {
    LegalPageResponseMapper(get(GalileoHostProvider::class, null, null))
}
