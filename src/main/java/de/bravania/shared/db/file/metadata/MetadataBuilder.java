/*
 * Fluent contract for building Metadata: each setter returns the builder so calls chain, build
 * yields the finished object, and init starts a new one.
 */
package de.bravania.shared.db.file.metadata;

import de.kfz3000.globals.Brand;
import de.kfz3000.globals.Interface;

public interface MetadataBuilder {

    MetadataBuilder setDirection(Metadata.Direction direction);

    MetadataBuilder setInterface(Interface iface);

    MetadataBuilder setBrand(Brand brand);

    MetadataBuilder setProcessId(int processId);

    MetadataBuilder isTraceFile();

    MetadataBuilder setTraceFile(boolean isTraceFile);

    MetadataBuilder isErrorFile();

    MetadataBuilder setErrorFile(boolean isErrorFile);

    MetadataBuilder isArchiveFile();

    MetadataBuilder setArchiveFile(boolean isArchiveFile);

    MetadataBuilder setReference(String reference);

    MetadataBuilder withDescription(String description);

    MetadataBuilder addTag(Tag tag);

    MetadataBuilder addTag(String tagName);

    /**
     * The implementation shown allows one build per init and throws IllegalStateException for any
     * other call.
     */
    Metadata build();

    void init();



}
