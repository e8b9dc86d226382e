package fr.m6.m6replay.feature.splash.domain.usecase.tasks

/**
 * Represents a splash task along with its children
 */
data class SplashTaskNode(
    val task: SplashTask,
    val name: String,
    val errorBit: Int,
    val children: Set<SplashTaskNode>
)
