/*
 * Holds several Callable bodies in one class, picked by caseIndex, with two captured values. Case
 * 0 builds a registration form from optional Bundle arguments, case 1 writes a remote-config
 * container to its storage file, and any other index loads a downloaded program by id. Because
 * these are Callables, the work happens on call(), so the creator decides when and on which thread
 * it runs.
 */
package app.callbacks3;

import app.content.Program;

import android.os.BaseBundle;
import android.os.Bundle;

import com.obnomex.feature.account.data.register.RegistrationFormRepository;
import com.obnomex.feature.form.data.FormDslErrorException;
import com.obnomex.feature.form.domain.model.ArgsFields;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import fr.m6.m6replay.feature.offline.video.usecase.GetDatabaseLocalVideoUseCase;


import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

// Callable whose behaviour is selected by caseIndex, using two captured values.
public final class ProgramReader implements Callable {
   /**
    * Any value other than 0 or 1 selects the program lookup, so an unexpected index silently casts
    * its captured values as a use case and an id.
    */
   public final int caseIndex;
   public final Object first;
   public final Object second;

   public ProgramReader(Object first, Object second, int index) {
      this.caseIndex = index;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object call() throws FormDslErrorException, IOException {
      switch(this.caseIndex) {
      case 0: {
         Object args = this.first;
         RegistrationFormRepository repository = (RegistrationFormRepository)this.second;
         Intrinsics.checkNotNullParameter(repository, "this$0");
         // When args is not a Bundle, both the additional fields and the initial email stay null,
         // so the form is built from an empty field list and no email.
         boolean isBundle = args instanceof Bundle;
         Bundle bundle;
         if (isBundle) {
            bundle = (Bundle)args;
         } else {
            bundle = null;
         }

         ArgsFields argsFields;
         if (bundle != null) {
            argsFields = (ArgsFields)bundle.getParcelable("ARGS_ADDITIONAL_FIELDS");
         } else {
            argsFields = null;
         }

         BaseBundle baseBundle;
         if (isBundle) {
            baseBundle = (Bundle)args;
         } else {
            baseBundle = null;
         }

         String initialEmail = null;
         if (baseBundle != null) {
            initialEmail = baseBundle.getString("ARGS_INITIAL_EMAIL");
         }

         List fields;
         // Missing args and a null field list both fall back to CollectionsKt.emptyList().
         if (argsFields == null || (fields = argsFields.getFields()) == null) {
            fields = CollectionsKt.emptyList();
         }

         // The factory gets the fields resolved above, or an empty list, plus the optional email;
         // a factory failure surfaces as the declared FormDslErrorException.
         return repository.getRegistrationFormFactory().create(fields, initialEmail);
      }
      case 1: {
         ConfigCacheClient cacheClient = (ConfigCacheClient)this.first;
         ConfigContainer container = (ConfigContainer)this.second;
         ConfigStorageClient storageClient = cacheClient.storageClient;
         // Locking on the storage client makes writes through this path to the same client happen
         // one at a time.
         synchronized(storageClient) {
            // Mode 0 is Context.MODE_PRIVATE, so each write replaces the file with the container's
            // toString text, encoded as UTF-8.
            FileOutputStream stream = storageClient.context.openFileOutput(storageClient.fileName, 0);
            try {
               stream.write(container.toString().getBytes("UTF-8"));
            } finally {
               stream.close();
            }
         }

         // This write produces no value, so null is returned to the caller.
         return null;
      }
      // Looks up the program in the download API by the captured id.
      default: {
         GetDatabaseLocalVideoUseCase useCase = (GetDatabaseLocalVideoUseCase)this.first;
         String programId = (String)this.second;
         Intrinsics.checkNotNullParameter(useCase, "this$0");
         Intrinsics.checkNotNullParameter(programId, "$programId");
         Program program = useCase.getDownloadApi().getProgram(programId);
         if (program == null) {
            // A missing program turns into an exception instead of a null result, so the caller
            // gets an error naming the id.
            throw new NoSuchElementException("Program with " + programId + " does not exist");
         }

         return program;
      }
      }
   }
}
