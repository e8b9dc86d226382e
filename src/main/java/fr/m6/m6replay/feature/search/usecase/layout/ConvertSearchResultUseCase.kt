/*
 * Declares a memberless class that SearchAllUseCase takes as a constructor dependency.
 */
package fr.m6.m6replay.feature.search.usecase.layout

class ConvertSearchResultUseCase
