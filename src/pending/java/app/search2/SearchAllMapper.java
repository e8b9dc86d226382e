/*
 * Turns one MultiSearchResult into a SearchState for a reactive stream. If all four result counts
 * are zero, it returns SearchState.Loading.INSTANCE. Otherwise it returns a SearchState.Success
 * holding four blocks, each tagged with the stored section code and query. The first block uses
 * primaryTemplate and the other three use secondaryTemplate.
 */
package app.search2;

import kotlin.jvm.internal.Intrinsics;

import fr.m6.m6replay.feature.search.model.layout.SearchResult;
import fr.m6.m6replay.feature.search.usecase.layout.SearchAllUseCase;

import io.reactivex.rxjava3.functions.Function;
import search3.MultiSearchResult;
import search3.SearchState;

/**
 * Serves as an RxJava Function, so apply runs once per emitted item, with the three fields fixed
 * at construction.
 */
public final class SearchAllMapper implements Function {
    public final SearchAllUseCase searchAllUseCase;
    public final String sectionCode;
    public final String query;

    @Override
    public final Object apply(Object obj) {
        final boolean isEmpty;
        SearchAllUseCase useCase = this.searchAllUseCase;
        String sectionCode = this.sectionCode;
        String query = this.query;
        MultiSearchResult multiSearchResult = (MultiSearchResult) obj;
        Intrinsics.checkNotNullParameter(useCase, "this$0");
        Intrinsics.checkNotNullParameter(sectionCode, "$sectionCode");
        Intrinsics.checkNotNullParameter(query, "$query");
        SearchResult searchResult = multiSearchResult.firstResult;
        // The counts are tested in order, and the first nonzero one sends control to the Success
        // path below. For example, counts 0, 0, 0 and 3 fail the inner test and fall through to
        // isEmpty = false.
        if (searchResult.count == 0 && multiSearchResult.secondResult.count == 0 && multiSearchResult.thirdResult.count == 0) {
            if(!(multiSearchResult.fourthResult.count != 0)) {
                isEmpty = true;
                // With isEmpty just set to true, this returns SearchState.Loading.INSTANCE.
                return isEmpty ? SearchState.Loading.INSTANCE :
                        new SearchState.Success(useCase.withSection(useCase.createBlock(searchResult, useCase.primaryTemplate, useCase.titleFormatter.formatFirstTitle(searchResult.count)), sectionCode, query), useCase.withSection(useCase.createBlock(multiSearchResult.secondResult, useCase.secondaryTemplate, useCase.titleFormatter.formatSecondTitle(multiSearchResult.secondResult.count)), sectionCode, query), useCase.withSection(useCase.createBlock(multiSearchResult.thirdResult, useCase.secondaryTemplate, useCase.titleFormatter.formatThirdTitle(multiSearchResult.thirdResult.count)), sectionCode, query), useCase.withSection(useCase.createBlock(multiSearchResult.fourthResult, useCase.secondaryTemplate, useCase.titleFormatter.formatFourthTitle(multiSearchResult.fourthResult.count)), sectionCode, query));
            }
        }
        isEmpty = false;
        // Each block's title comes from the matching titleFormatter method given that block's
        // count. For example, a secondResult count of 5 goes to formatSecondTitle(5). A block is
        // built even when its own count is 0.
        return isEmpty ? SearchState.Loading.INSTANCE :
                new SearchState.Success(useCase.withSection(useCase.createBlock(searchResult, useCase.primaryTemplate, useCase.titleFormatter.formatFirstTitle(searchResult.count)), sectionCode, query), useCase.withSection(useCase.createBlock(multiSearchResult.secondResult, useCase.secondaryTemplate, useCase.titleFormatter.formatSecondTitle(multiSearchResult.secondResult.count)), sectionCode, query), useCase.withSection(useCase.createBlock(multiSearchResult.thirdResult, useCase.secondaryTemplate, useCase.titleFormatter.formatThirdTitle(multiSearchResult.thirdResult.count)), sectionCode, query), useCase.withSection(useCase.createBlock(multiSearchResult.fourthResult, useCase.secondaryTemplate, useCase.titleFormatter.formatFourthTitle(multiSearchResult.fourthResult.count)), sectionCode, query));
    }

    /**
     * Values are stored unchecked. A null is caught only when apply runs its parameter checks.
     */
    public SearchAllMapper(SearchAllUseCase searchAllUseCase, String sectionCode, String query) {
        this.searchAllUseCase = searchAllUseCase;
        this.sectionCode = sectionCode;
        this.query = query;
    }
}
