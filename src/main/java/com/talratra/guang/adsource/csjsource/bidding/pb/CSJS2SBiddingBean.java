/*
 * Defines two protocol buffer messages, Req and Resp, each with a read-only interface, an
 * immutable message class and a mutable Builder. Req carries a repeated string adsLots (field 1)
 * and a token (field 2) that must be set before build or a checked parse succeeds. Resp carries
 * optional statusCode, reason, desc, price and adm plus repeated winNoticeUrl and lossNoticeUrl
 * (fields 1 to 7). Data enters either through PARSER, which runs a private constructor that reads
 * tags from a CodedInputStream, or through a Builder whose buildPartial copies fields and presence
 * bits into a new message. Built messages never change, cache their size, hash and initialization
 * check, and share frozen string lists with their builder, which copies a list before writing to
 * it again.
 */
package com.talratra.guang.adsource.csjsource.bidding.pb;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Static holder for the two message types and their shared descriptor data; it cannot be
 * instantiated because its only constructor is private.
 */
public final class CSJS2SBiddingBean {
    private static Descriptors.FileDescriptor descriptor = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{}, new Descriptors.FileDescriptor[0]);
    /**
     * Descriptors and reflective accessor tables for Req (message type 0) and Resp (message type
     * 1) are resolved once when the class loads; each table is bound to its concrete classes
     * later, in internalGetFieldAccessorTable.
     */
    private static final Descriptors.Descriptor internal_static_Req_descriptor = getDescriptor().getMessageTypes().get(0);
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_Req_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_Req_descriptor, new String[0]);
    private static final Descriptors.Descriptor internal_static_Resp_descriptor = getDescriptor().getMessageTypes().get(1);
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_Resp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_Resp_descriptor, new String[0]);

    /**
     * Read-only view implemented by both Req and Req.Builder, so code that only reads can accept
     * either; the indexed getters throw for an index outside 0 to getAdsLotsCount() minus one.
     */
    public interface ReqOrBuilder extends MessageOrBuilder {
        String getAdsLots(int i);

        ByteString getAdsLotsBytes(int i);

        int getAdsLotsCount();

        List<String> getAdsLotsList();

        String getToken();

        ByteString getTokenBytes();

        boolean hasToken();
    }

    /**
     * Read-only view implemented by both Resp and Resp.Builder; each has method reports presence,
     * and the matching getter returns 0, 0.0 or an empty string when the field was never set.
     */
    public interface RespOrBuilder extends MessageOrBuilder {
        String getAdm();

        ByteString getAdmBytes();

        String getDesc();

        ByteString getDescBytes();

        String getLossNoticeUrl(int i);

        ByteString getLossNoticeUrlBytes(int i);

        int getLossNoticeUrlCount();

        List<String> getLossNoticeUrlList();

        double getPrice();

        int getReason();

        long getStatusCode();

        String getWinNoticeUrl(int i);

        ByteString getWinNoticeUrlBytes(int i);

        int getWinNoticeUrlCount();

        List<String> getWinNoticeUrlList();

        boolean hasAdm();

        boolean hasDesc();

        boolean hasPrice();

        boolean hasReason();

        boolean hasStatusCode();
    }

    private CSJS2SBiddingBean() {
    }

    /**
     * The full-registry overload forwards to the lite overload, whose body is empty, so no
     * extensions are added to either registry.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Immutable request message. adsLots holds zero or more strings and counts as present only
     * when non-empty; token presence is bit 1 of bitField0_, and isInitialized fails without it.
     * Instances come only from PARSER or from Builder.buildPartial, since all constructors are
     * private.
     */
    public static final class Req extends GeneratedMessageV3 implements ReqOrBuilder {
        /**
         * These numbers match the tags the stream constructor reads and writeTo emits.
         */
        public static final int ADSLOTS_FIELD_NUMBER = 1;
        public static final int TOKEN_FIELD_NUMBER = 2;
        /**
         * Shared blank instance; toBuilder on it gives a fresh Builder, and Builder.mergeFrom
         * returns at once when handed it.
         */
        private static final Req DEFAULT_INSTANCE = new Req();
        /**
         * parsePartialFrom runs the private stream constructor and does not check that token is
         * set; the inherited parseFrom methods of AbstractParser go through it and then reject a
         * message for which isInitialized is false. Callers can reach the same object through
         * parser().
         */
        @Deprecated
        public static final Parser<Req> PARSER = new AbstractParser<Req>() {
            public Req parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Req(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0;
        /**
         * Either the shared EMPTY list or an unmodifiable view produced during parsing or
         * building; a message never changes it in place.
         */
        private LazyStringList adsLots_;
        private int bitField0_;
        /**
         * Cache for isInitialized: -1 means not yet checked, 0 means token is missing, 1 means the
         * check passed.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Holds a String or the raw ByteString read from the wire; getToken and getTokenBytes swap
         * one form for the other to cache conversions, and volatile makes that swap visible to
         * other threads.
         */
        private volatile Object token_;

        /**
         * Used by Builder.buildPartial, which assigns every field of the new message itself right
         * after this call.
         */
        private Req(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Blank state shared by the default instance and by the stream constructor before it reads
         * anything.
         */
        private Req() {
            this.adsLots_ = LazyStringArrayList.EMPTY;
            this.token_ = "";
        }

        /**
         * Hook through which the base class creates blank instances.
         */
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new Req();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Reads fields until the input ends or an end-group tag appears. Tag 10 is (1 << 3) | 2,
         * field 1 with the length-delimited wire type, and appends to adsLots; tag 18 is (2 << 3)
         * | 2, field 2, and replaces token, so when token appears twice the last value wins. Every
         * other tag is kept in unknownFields and is written back by writeTo.
         */
        private Req(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            // A null registry is rejected before any byte is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            boolean done = false;
            // Local flag: bit 1 is set once adsLots has been swapped for a fresh growable list,
            // which must then be frozen before the constructor returns.
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        // readTag returns 0 at the end of the input, which ends the loop normally.
                        if (tag != 0) {
                            if (tag != 10) {
                                if (tag != 18) {
                                    // parseUnknownField returns false on an end-group tag, which
                                    // also ends this message.
                                    if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                        done = true;
                                    }
                                } else {
                                    // Bytes are stored raw; UTF-8 decoding waits until getToken is
                                    // first called.
                                    ByteString bs1 = input.readBytes();
                                    this.bitField0_ |= 1;
                                    this.token_ = bs1;
                                }
                            } else {
                                ByteString bs = input.readBytes();
                                // The first adsLots element replaces the shared EMPTY list with a
                                // private one, because EMPTY must never be written to.
                                if ((mutable_bitField0_ & 1) == 0) {
                                    this.adsLots_ = new LazyStringArrayList();
                                    mutable_bitField0_ |= 1;
                                }
                                this.adsLots_.add(bs);
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message travels with the exception, so
                        // Builder.mergeFrom can keep the fields read before the failure.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e2) {
                        // Plain I/O errors are wrapped so every failure carries the unfinished
                        // message the same way.
                        throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    if ((mutable_bitField0_ & 1) != 0) {
                        this.adsLots_ = this.adsLots_.getUnmodifiableView();
                    }
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            // Normal completion freezes the list and stores unknown fields in the same way.
            if ((mutable_bitField0_ & 1) != 0) {
                this.adsLots_ = this.adsLots_.getUnmodifiableView();
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return internal_static_Req_descriptor;
        }

        /**
         * Binds the reflective accessors to Req and its Builder on first use; later calls reuse
         * the same table.
         */
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return internal_static_Req_fieldAccessorTable.ensureFieldAccessorsInitialized(Req.class, Builder.class);
        }

        /**
         * Returns the internal list itself; it is EMPTY or an unmodifiable view, so callers cannot
         * alter the message through it.
         */
        public ProtocolStringList getAdsLotsList() {
            return this.adsLots_;
        }

        public int getAdsLotsCount() {
            return this.adsLots_.size();
        }

        /**
         * The list decodes a stored ByteString to a String on access; an index outside 0 to
         * getAdsLotsCount() minus one throws.
         */
        public String getAdsLots(int index) {
            return this.adsLots_.get(index);
        }

        public ByteString getAdsLotsBytes(int index) {
            return this.adsLots_.getByteString(index);
        }

        /**
         * Bit 1 is set by the stream constructor when field 2 is read, or by Builder.buildPartial
         * when the builder's bit 2 is set.
         */
        public boolean hasToken() {
            return (this.bitField0_ & 1) != 0;
        }

        /**
         * Decodes raw bytes lazily. The decoded String replaces the bytes only when they are valid
         * UTF-8; otherwise the bytes stay, so writeTo re-emits them exactly, and every call
         * decodes again with replacement characters for bad sequences. Returns the empty initial
         * string when token was never set.
         */
        public String getToken() {
            Object ref = this.token_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.token_ = s;
            }
            return s;
        }

        /**
         * Caches in the opposite direction: a stored String is encoded once and the ByteString
         * kept, so repeated byte access does not encode again.
         */
        public ByteString getTokenBytes() {
            Object ref = this.token_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.token_ = b;
            return b;
        }

        /**
         * Only token is checked. A Req without token fails here, which makes Builder.build throw
         * and the checked parseFrom methods reject it; the answer is cached because the message
         * cannot change.
         */
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            if (hasToken()) {
                this.memoizedIsInitialized = 1;
                return true;
            }
            this.memoizedIsInitialized = 0;
            return false;
        }

        /**
         * Writes each adsLots entry as field 1 in list order, then token as field 2 only when
         * present, then the unknown fields; getRaw passes whichever of String or ByteString is
         * stored, so no conversion is forced on the list.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            for (int i = 0; i < this.adsLots_.size(); i++) {
                GeneratedMessageV3.writeString(output, 1, this.adsLots_.getRaw(i));
            }
            if ((this.bitField0_ & 1) != 0) {
                GeneratedMessageV3.writeString(output, 2, this.token_);
            }
            this.unknownFields.writeTo(output);
        }

        /**
         * Cached in memoizedSize after the first call, with -1 meaning not yet computed. Each
         * adsLots entry costs one tag byte, a length varint and its UTF-8 bytes. For adsLots
         * ["ab", "c"] and no token: data 3 + 2 = 5, tags 2 × 1, total 7.
         */
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int dataSize = 0;
            for (int i = 0; i < this.adsLots_.size(); i++) {
                dataSize += GeneratedMessageV3.computeStringSizeNoTag(this.adsLots_.getRaw(i));
            }
            // The multiplication by 1 is the tag size per entry, since field 1 fits a one-byte
            // tag.
            int size2 = 0 + dataSize + (getAdsLotsList().size() * 1);
            if ((this.bitField0_ & 1) != 0) {
                size2 += GeneratedMessageV3.computeStringSize(2, this.token_);
            }
            int size3 = size2 + this.unknownFields.getSerializedSize();
            this.memoizedSize = size3;
            return size3;
        }

        /**
         * Objects that are not Req fall back to the base class comparison. Two Reqs are equal when
         * their adsLots lists match element by element in order, token presence matches, token
         * strings match when present, and unknown fields match; the value of an absent token is
         * never compared.
         */
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Req)) {
                return super.equals(obj);
            }
            Req other = (Req) obj;
            if (getAdsLotsList().equals(other.getAdsLotsList()) && hasToken() == other.hasToken()) {
                return (!hasToken() || getToken().equals(other.getToken())) && this.unknownFields.equals(other.unknownFields);
            }
            return false;
        }

        /**
         * Starts from the descriptor hash, then mixes each present field with its field number
         * through 37 and 53, then unknown fields through 29. An empty list or absent token adds
         * nothing, matching equals. A hash that works out to 0 cannot be told from "not cached"
         * and is recomputed on every call.
         */
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = 779 + getDescriptor().hashCode();
            if (getAdsLotsCount() > 0) {
                hash = (((hash * 37) + 1) * 53) + getAdsLotsList().hashCode();
            }
            if (hasToken()) {
                hash = (((hash * 37) + 2) * 53) + getToken().hashCode();
            }
            int hash2 = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash2;
            return hash2;
        }

        /**
         * Every parseFrom overload delegates to PARSER. The overloads for buffers, ByteStrings and
         * arrays throw InvalidProtocolBufferException on malformed data or a missing token; the
         * stream overloads pass plain IOExceptions from the stream through unwrapped.
         */
        public static Req parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Req parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Req parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Req parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Req parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Req parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Req parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Req parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes as one Req, so several
         * messages can be read one after another from the same stream.
         */
        public static Req parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Req parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Req parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Req parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Every new builder starts from the default instance, which toBuilder turns into a blank
         * Builder.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies each present field of prototype into a blank builder through mergeFrom.
         */
        public static Builder newBuilder(Req prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * The default instance has nothing to copy, so it skips the merge.
         */
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        /**
         * Used when the builder is nested in a parent builder that must hear of changes through
         * onChanged.
         */
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static Req getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public Req getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Req> parser() {
            return PARSER;
        }

        public Parser<Req> getParserForType() {
            return PARSER;
        }

        /**
         * Mutable counterpart of Req. Its bitField0_ uses bit 1 to mean adsLots is a private,
         * writable copy and bit 2 to mean token is set; buildPartial turns bit 2 into the
         * message's bit 1 and never passes bit 1 on.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ReqOrBuilder {
            private int bitField0_;
            /**
             * Starts as the shared EMPTY list; ensureAdsLotsIsMutable replaces it with a private
             * copy before the first write.
             */
            private LazyStringList adsLots_ = LazyStringArrayList.EMPTY;
            private Object token_ = "";

            public static final Descriptors.Descriptor getDescriptor() {
                return internal_static_Req_descriptor;
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return internal_static_Req_fieldAccessorTable.ensureFieldAccessorsInitialized(Req.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean unused = Req.alwaysUseFieldBuilders;
            }

            /**
             * Resets both fields and clears bits 1 and 2, the masks -2 and -3 being ~1 and ~2. The
             * list reference is dropped rather than cleared, so a message already built from this
             * builder keeps its entries.
             */
            public Builder clear() {
                super.clear();
                LazyStringList lazyStringList = LazyStringArrayList.EMPTY;
                this.adsLots_ = lazyStringList;
                this.bitField0_ &= -2;
                this.token_ = "";
                this.bitField0_ &= -3;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return internal_static_Req_descriptor;
            }

            public Req getDefaultInstanceForType() {
                return Req.getDefaultInstance();
            }

            /**
             * Returns the message only when token is set; otherwise it throws an
             * UninitializedMessageException. buildPartial alone skips this check.
             */
            public Req build() {
                Req result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            /**
             * Freezes the builder's own list into an unmodifiable view and clears bit 1, so the
             * new message and the builder share one list and any later add in the builder copies
             * it first. Token presence moves from builder bit 2 to message bit 1: a builder
             * bitField0_ of 3 gives the message 1 and leaves the builder at 2. token_ is copied
             * whatever its presence, in its stored form.
             */
            public Req buildPartial() {
                Req result = new Req(this);
                if ((this.bitField0_ & 1) != 0) {
                    this.adsLots_ = this.adsLots_.getUnmodifiableView();
                    this.bitField0_ &= -2;
                }
                result.adsLots_ = this.adsLots_;
                int to_bitField0_ = (this.bitField0_ & 2) != 0 ? 1 : 0;
                result.token_ = this.token_;
                result.bitField0_ = to_bitField0_;
                // Tells the base class a message was built, so the next change notifies a parent
                // builder again.
                onBuilt();
                return result;
            }

            /**
             * Copies the builder through the base class, cast back to this Builder type.
             */
            public Builder clone() {
                return (Builder) super.clone();
            }

            /**
             * The reflective field setters delegate to the base class and only narrow the return
             * type so calls can be chained.
             */
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            /**
             * A Req is merged field by field below; any other message type goes through the base
             * class's reflective merge.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof Req) {
                    return mergeFrom((Req) other);
                }
                super.mergeFrom(other);
                return this;
            }

            /**
             * adsLots entries from other are appended after the existing ones, token is
             * overwritten when other has one, and unknown fields are merged. When this builder's
             * list is empty it adopts other's immutable list and clears bit 1, deferring any copy
             * until the next write.
             */
            public Builder mergeFrom(Req other) {
                if (other == Req.getDefaultInstance()) {
                    return this;
                }
                if (!other.adsLots_.isEmpty()) {
                    if (this.adsLots_.isEmpty()) {
                        this.adsLots_ = other.adsLots_;
                        this.bitField0_ &= -2;
                    } else {
                        ensureAdsLotsIsMutable();
                        this.adsLots_.addAll(other.adsLots_);
                    }
                    onChanged();
                }
                if (other.hasToken()) {
                    this.bitField0_ |= 2;
                    this.token_ = other.token_;
                    onChanged();
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            /**
             * Mirrors Req.isInitialized: only a set token counts.
             */
            public final boolean isInitialized() {
                return hasToken();
            }

            /**
             * Parses a Req from the stream and merges it in. On failure the partly read message
             * carried by the exception is merged first and the underlying IOException is rethrown,
             * so the builder keeps whatever fields were read before the error.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Req parsedMessage = null;
                Req message;
                try {
                    try {
                        message = Req.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (Req) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
                if (message != null) {
                    mergeFrom(message);
                }
                return this;
            }

            /**
             * Copy-on-write guard: while bit 1 is clear the list may be EMPTY or shared with a
             * built message, so it is copied into a fresh LazyStringArrayList before any change
             * and bit 1 marks it private.
             */
            private void ensureAdsLotsIsMutable() {
                if ((this.bitField0_ & 1) == 0) {

                    this.adsLots_ = new LazyStringArrayList(this.adsLots_);
                    this.bitField0_ |= 1;
                }
            }

            /**
             * Returns a read-only view, so callers cannot get round the copy-on-write guard.
             */
            public ProtocolStringList getAdsLotsList() {
                return this.adsLots_.getUnmodifiableView();
            }

            public int getAdsLotsCount() {
                return this.adsLots_.size();
            }

            public String getAdsLots(int index) {
                return (String) this.adsLots_.get(index);
            }

            public ByteString getAdsLotsBytes(int index) {
                return this.adsLots_.getByteString(index);
            }

            /**
             * A null value throws NullPointerException before the list is touched; an index out of
             * range throws from the list after it has been made private.
             */
            public Builder setAdsLots(int index, String value) {
                if (value != null) {
                    ensureAdsLotsIsMutable();
                    this.adsLots_.set(index, value);
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Appends after the last entry, with the same null check and copy-on-write step as
             * setAdsLots.
             */
            public Builder addAdsLots(String value) {
                if (value != null) {
                    ensureAdsLotsIsMutable();
                    this.adsLots_.add(value);
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Drops the reference rather than clearing in place, since the current list may be
             * shared with a built message.
             */
            public Builder clearAdsLots() {
                this.adsLots_ = LazyStringArrayList.EMPTY;
                this.bitField0_ &= -2;
                onChanged();
                return this;
            }

            /**
             * Stores the bytes as given without checking UTF-8; getAdsLots decodes them when read.
             */
            public Builder addAdsLotsBytes(ByteString value) {
                if (value != null) {
                    ensureAdsLotsIsMutable();
                    this.adsLots_.add(value);
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * The list is made private before the library helper appends each element of values to
             * it.
             */
            public Builder addAllAdsLots(Iterable<String> values) {
                ensureAdsLotsIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.adsLots_);
                onChanged();
                return this;
            }

            /**
             * Builder presence uses bit 2, because bit 1 here tracks list ownership.
             */
            public boolean hasToken() {
                return (this.bitField0_ & 2) != 0;
            }

            /**
             * Same lazy decoding as Req.getToken: the String is cached only when the bytes are
             * valid UTF-8.
             */
            public String getToken() {
                Object ref = this.token_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.token_ = s;
                }
                return s;
            }

            /**
             * Encodes a stored String once and keeps the ByteString for later calls.
             */
            public ByteString getTokenBytes() {
                Object ref = this.token_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.token_ = b;
                return b;
            }

            /**
             * Sets bit 2 for any non-null value, including an empty string, so hasToken becomes
             * true and build succeeds.
             */
            public Builder setToken(String value) {
                if (value != null) {
                    this.bitField0_ |= 2;
                    this.token_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Clears presence and resets the value to the default instance's token, so build fails
             * again until a token is set.
             */
            public Builder clearToken() {
                this.bitField0_ &= -3;
                this.token_ = Req.getDefaultInstance().getToken();
                onChanged();
                return this;
            }

            /**
             * Stores the bytes as given without checking UTF-8; they are decoded only when
             * getToken is called.
             */
            public Builder setTokenBytes(ByteString value) {
                if (value != null) {
                    this.bitField0_ |= 2;
                    this.token_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Replaces the whole unknown-field set, whereas mergeUnknownFields below combines it
             * with the existing one.
             */
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }
        }
    }

    /**
     * Immutable response message with five optional singular fields and two repeated string
     * fields. Presence of statusCode, reason, desc, price and adm is tracked by bits 1, 2, 4, 8
     * and 16 of bitField0_; the lists have no presence bit. No field is required, so isInitialized
     * always succeeds.
     */
    public static final class Resp extends GeneratedMessageV3 implements RespOrBuilder {
        /**
         * Field numbers in wire order: statusCode 1, reason 2, desc 3, price 4, adm 5,
         * winNoticeUrl 6, lossNoticeUrl 7; the constants are listed alphabetically, not by number.
         */
        public static final int ADM_FIELD_NUMBER = 5;
        public static final int DESC_FIELD_NUMBER = 3;
        public static final int LOSSNOTICEURL_FIELD_NUMBER = 7;
        public static final int PRICE_FIELD_NUMBER = 4;
        public static final int REASON_FIELD_NUMBER = 2;
        public static final int STATUSCODE_FIELD_NUMBER = 1;
        public static final int WINNOTICEURL_FIELD_NUMBER = 6;
        /**
         * Shared blank instance with no field present; toBuilder on it gives a fresh Builder, and
         * Builder.mergeFrom returns at once when handed it.
         */
        private static final Resp DEFAULT_INSTANCE = new Resp();
        @Deprecated
        public static final Parser<Resp> PARSER = new AbstractParser<Resp>() {
            public Resp parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Resp(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0;
        /**
         * desc_ and adm_ each hold a String or the raw ByteString, swapped by their getters to
         * cache conversions, hence volatile.
         */
        private volatile Object adm_;
        private int bitField0_;
        private volatile Object desc_;
        private LazyStringList lossNoticeUrl_;
        /**
         * Cache for isInitialized: -1 means not yet checked, 1 means checked; this class never
         * stores 0.
         */
        private byte memoizedIsInitialized = -1;
        private double price_;
        private int reason_;
        private long statusCode_;
        private LazyStringList winNoticeUrl_;

        private Resp(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Both lists start as the same shared EMPTY instance, which is replaced, never written,
         * when elements arrive.
         */
        private Resp() {
            this.desc_ = "";
            this.adm_ = "";
            LazyStringList lazyStringList = LazyStringArrayList.EMPTY;
            this.winNoticeUrl_ = lazyStringList;
            this.lossNoticeUrl_ = lazyStringList;
        }

        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new Resp();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Each tag is (field number << 3) | wire type: 8 and 16 are varint fields 1 and 2, 33 is
         * field 4 as a fixed 64-bit value, and 26, 42, 50 and 58 are length-delimited fields 3, 5,
         * 6 and 7. Singular fields overwrite earlier values, so the last occurrence wins; repeated
         * fields append. Any other tag goes to unknownFields.
         */
        private Resp(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            boolean done = false;
            // Bits 32 and 64 mark that winNoticeUrl or lossNoticeUrl now holds a fresh growable
            // list that must be frozen before the constructor returns; they are never stored in
            // the message.
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 8) {
                                this.bitField0_ |= 1;
                                // The value is a varint; a negative status code takes ten bytes on
                                // the wire.
                                this.statusCode_ = input.readInt64();
                            } else if (tag == 16) {
                                this.bitField0_ |= 2;
                                // The varint is cut to its low 32 bits, so a larger value sent for
                                // this field wraps to an int.
                                this.reason_ = input.readInt32();
                            } else {
                                if (tag != 26) {
                                    if (tag == 33) {
                                        this.bitField0_ |= 8;
                                        // Reads eight little-endian bytes as an IEEE 754 double.
                                        this.price_ = input.readDouble();
                                    } else {
                                        if (tag == 42) {
                                            // adm is stored raw; getAdm decodes it when first
                                            // read.
                                            ByteString bs2 = input.readBytes();
                                            this.bitField0_ |= 16;
                                            this.adm_ = bs2;
                                        } else {
                                            if (tag != 50) {
                                                if (tag == 58) {
                                                    ByteString bs4 = input.readBytes();
                                                    // The first lossNoticeUrl element replaces the
                                                    // shared EMPTY list with a private one.
                                                    if ((mutable_bitField0_ & 64) == 0) {
                                                        this.lossNoticeUrl_ = new LazyStringArrayList();
                                                        mutable_bitField0_ |= 64;
                                                    }
                                                    this.lossNoticeUrl_.add(bs4);
                                                } else {
                                                    if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                                        done = true;
                                                    }
                                                }
                                            } else {
                                                ByteString bs3 = input.readBytes();
                                                // The first winNoticeUrl element replaces the shared
                                                // EMPTY list with a private one.
                                                if ((mutable_bitField0_ & 32) == 0) {
                                                    this.winNoticeUrl_ = new LazyStringArrayList();
                                                    mutable_bitField0_ |= 32;
                                                }
                                                this.winNoticeUrl_.add(bs3);
                                            }
                                        }
                                    }
                                } else {
                                    // desc is stored raw; getDesc decodes it when first read.
                                    ByteString bs1 = input.readBytes();
                                    this.bitField0_ |= 4;
                                    this.desc_ = bs1;
                                }
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message travels with the exception for
                        // Builder.mergeFrom to keep.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e2) {
                        throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    if ((mutable_bitField0_ & 32) != 0) {
                        this.winNoticeUrl_ = this.winNoticeUrl_.getUnmodifiableView();
                    }
                    if ((mutable_bitField0_ & 64) != 0) {
                        this.lossNoticeUrl_ = this.lossNoticeUrl_.getUnmodifiableView();
                    }
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            // Normal completion freezes the lists and stores unknown fields in the same way.
            if ((mutable_bitField0_ & 32) != 0) {
                this.winNoticeUrl_ = this.winNoticeUrl_.getUnmodifiableView();
            }
            if ((mutable_bitField0_ & 64) != 0) {
                this.lossNoticeUrl_ = this.lossNoticeUrl_.getUnmodifiableView();
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return internal_static_Resp_descriptor;
        }

        /**
         * Binds the reflective accessors to Resp and its Builder on first use; later calls reuse
         * the same table.
         */
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return internal_static_Resp_fieldAccessorTable.ensureFieldAccessorsInitialized(Resp.class, Builder.class);
        }

        public boolean hasStatusCode() {
            return (this.bitField0_ & 1) != 0;
        }

        /**
         * Returns 0 when the field is absent; use hasStatusCode to tell an absent value from a
         * sent 0.
         */
        public long getStatusCode() {
            return this.statusCode_;
        }

        public boolean hasReason() {
            return (this.bitField0_ & 2) != 0;
        }

        /**
         * Returns 0 when the field is absent; hasReason separates that from a sent 0.
         */
        public int getReason() {
            return this.reason_;
        }

        public boolean hasDesc() {
            return (this.bitField0_ & 4) != 0;
        }

        /**
         * Decodes raw bytes lazily and caches the String only when the bytes are valid UTF-8;
         * otherwise the bytes are kept for writeTo and each call decodes again.
         */
        public String getDesc() {
            Object ref = this.desc_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.desc_ = s;
            }
            return s;
        }

        /**
         * Encodes a stored String once and keeps the ByteString for later calls.
         */
        public ByteString getDescBytes() {
            Object ref = this.desc_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.desc_ = b;
            return b;
        }

        public boolean hasPrice() {
            return (this.bitField0_ & 8) != 0;
        }

        /**
         * Returns 0.0 when the field is absent; hasPrice separates that from a sent 0.0.
         */
        public double getPrice() {
            return this.price_;
        }

        public boolean hasAdm() {
            return (this.bitField0_ & 16) != 0;
        }

        /**
         * Same lazy decoding as getDesc, applied to adm_.
         */
        public String getAdm() {
            Object ref = this.adm_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.adm_ = s;
            }
            return s;
        }

        /**
         * Same caching of the encoded form as getDescBytes, applied to adm_.
         */
        public ByteString getAdmBytes() {
            Object ref = this.adm_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.adm_ = b;
            return b;
        }

        /**
         * Returns the internal list itself; it is EMPTY or an unmodifiable view, so the message
         * cannot be altered through it.
         */
        public ProtocolStringList getWinNoticeUrlList() {
            return this.winNoticeUrl_;
        }

        public int getWinNoticeUrlCount() {
            return this.winNoticeUrl_.size();
        }

        public String getWinNoticeUrl(int index) {
            return this.winNoticeUrl_.get(index);
        }

        public ByteString getWinNoticeUrlBytes(int index) {
            return this.winNoticeUrl_.getByteString(index);
        }

        /**
         * Returns the internal list itself, EMPTY or an unmodifiable view, like
         * getWinNoticeUrlList.
         */
        public ProtocolStringList getLossNoticeUrlList() {
            return this.lossNoticeUrl_;
        }

        public int getLossNoticeUrlCount() {
            return this.lossNoticeUrl_.size();
        }

        public String getLossNoticeUrl(int index) {
            return this.lossNoticeUrl_.get(index);
        }

        public ByteString getLossNoticeUrlBytes(int index) {
            return this.lossNoticeUrl_.getByteString(index);
        }

        /**
         * With no required fields, the first call stores 1 and every call returns true.
         */
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes present singular fields in field-number order 1 to 5, then each winNoticeUrl
         * entry as field 6 and each lossNoticeUrl entry as field 7 in list order, then unknown
         * fields. A field whose presence bit is clear is skipped even if its stored value is not
         * the default.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeInt64(1, this.statusCode_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeInt32(2, this.reason_);
            }
            if ((this.bitField0_ & 4) != 0) {
                GeneratedMessageV3.writeString(output, 3, this.desc_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeDouble(4, this.price_);
            }
            if ((this.bitField0_ & 16) != 0) {
                GeneratedMessageV3.writeString(output, 5, this.adm_);
            }
            for (int i = 0; i < this.winNoticeUrl_.size(); i++) {
                GeneratedMessageV3.writeString(output, 6, this.winNoticeUrl_.getRaw(i));
            }
            for (int i2 = 0; i2 < this.lossNoticeUrl_.size(); i2++) {
                GeneratedMessageV3.writeString(output, 7, this.lossNoticeUrl_.getRaw(i2));
            }
            this.unknownFields.writeTo(output);
        }

        /**
         * Cached in memoizedSize after the first call; each of fields 1 to 7 has a one-byte tag.
         * For statusCode 200 and price 1.5 with nothing else: statusCode costs 1 tag + 2 varint
         * bytes = 3, price 1 + 8 = 9, total 12.
         */
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = (this.bitField0_ & 1) != 0 ? 0 + CodedOutputStream.computeInt64Size(1, this.statusCode_) : 0;
            if ((this.bitField0_ & 2) != 0) {
                size2 += CodedOutputStream.computeInt32Size(2, this.reason_);
            }
            if ((this.bitField0_ & 4) != 0) {
                size2 += GeneratedMessageV3.computeStringSize(3, this.desc_);
            }
            if ((this.bitField0_ & 8) != 0) {
                size2 += CodedOutputStream.computeDoubleSize(4, this.price_);
            }
            if ((this.bitField0_ & 16) != 0) {
                size2 += GeneratedMessageV3.computeStringSize(5, this.adm_);
            }
            int dataSize = 0;
            for (int i = 0; i < this.winNoticeUrl_.size(); i++) {
                dataSize += GeneratedMessageV3.computeStringSizeNoTag(this.winNoticeUrl_.getRaw(i));
            }
            // The multiplication by 1 is the tag size per list entry.
            int size3 = size2 + dataSize + (getWinNoticeUrlList().size() * 1);
            int dataSize2 = 0;
            for (int i2 = 0; i2 < this.lossNoticeUrl_.size(); i2++) {
                dataSize2 += GeneratedMessageV3.computeStringSizeNoTag(this.lossNoticeUrl_.getRaw(i2));
            }
            int size4 = size3 + dataSize2 + (getLossNoticeUrlList().size() * 1) + this.unknownFields.getSerializedSize();
            this.memoizedSize = size4;
            return size4;
        }

        /**
         * Presence must match for each singular field, and values are compared only when present.
         * price is compared through doubleToLongBits, so NaN equals NaN while 0.0 and -0.0 differ.
         * Both lists must match in order, and unknown fields must match.
         */
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Resp)) {
                return super.equals(obj);
            }
            Resp other = (Resp) obj;
            if (hasStatusCode() != other.hasStatusCode()) {
                return false;
            }
            if ((hasStatusCode() && getStatusCode() != other.getStatusCode()) || hasReason() != other.hasReason()) {
                return false;
            }
            if ((hasReason() && getReason() != other.getReason()) || hasDesc() != other.hasDesc()) {
                return false;
            }
            if ((hasDesc() && !getDesc().equals(other.getDesc())) || hasPrice() != other.hasPrice()) {
                return false;
            }
            if ((!hasPrice() || Double.doubleToLongBits(getPrice()) == Double.doubleToLongBits(other.getPrice())) && hasAdm() == other.hasAdm()) {
                return (!hasAdm() || getAdm().equals(other.getAdm())) && getWinNoticeUrlList().equals(other.getWinNoticeUrlList()) && getLossNoticeUrlList().equals(other.getLossNoticeUrlList()) && this.unknownFields.equals(other.unknownFields);
            }
            return false;
        }

        /**
         * Same scheme as Req.hashCode over fields 1 to 7: statusCode and price are folded from 64
         * bits with Internal.hashLong, price through its raw bits to stay consistent with equals,
         * and reason is added as is. Empty lists and absent fields add nothing.
         */
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = 779 + getDescriptor().hashCode();
            if (hasStatusCode()) {
                hash = (((hash * 37) + 1) * 53) + Internal.hashLong(getStatusCode());
            }
            if (hasReason()) {
                hash = (((hash * 37) + 2) * 53) + getReason();
            }
            if (hasDesc()) {
                hash = (((hash * 37) + 3) * 53) + getDesc().hashCode();
            }
            if (hasPrice()) {
                hash = (((hash * 37) + 4) * 53) + Internal.hashLong(Double.doubleToLongBits(getPrice()));
            }
            if (hasAdm()) {
                hash = (((hash * 37) + 5) * 53) + getAdm().hashCode();
            }
            if (getWinNoticeUrlCount() > 0) {
                hash = (((hash * 37) + 6) * 53) + getWinNoticeUrlList().hashCode();
            }
            if (getLossNoticeUrlCount() > 0) {
                hash = (((hash * 37) + 7) * 53) + getLossNoticeUrlList().hashCode();
            }
            int hash2 = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash2;
            return hash2;
        }

        /**
         * Every parseFrom overload delegates to PARSER; since Resp has no required fields, only
         * malformed data or stream errors fail.
         */
        public static Resp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Resp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Resp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Resp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Resp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Resp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Resp parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Resp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes as one Resp.
         */
        public static Resp parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Resp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Resp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Resp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Every new builder starts from the default instance, which toBuilder turns into a blank
         * Builder.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Resp prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * The default instance has nothing to copy, so it skips the merge.
         */
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static Resp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public Resp getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Resp> parser() {
            return PARSER;
        }

        public Parser<Resp> getParserForType() {
            return PARSER;
        }

        /**
         * Mutable counterpart of Resp. Bits 1 to 16 of its bitField0_ are the same presence bits
         * the message uses; bits 32 and 64 mean winNoticeUrl and lossNoticeUrl are private,
         * writable copies and are never passed to the message.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements RespOrBuilder {
            private Object adm_ = "";
            private int bitField0_;
            private Object desc_ = "";
            private LazyStringList lossNoticeUrl_ = LazyStringArrayList.EMPTY;
            private double price_;
            private int reason_;
            private long statusCode_;
            private LazyStringList winNoticeUrl_ = LazyStringArrayList.EMPTY;

            public static final Descriptors.Descriptor getDescriptor() {
                return internal_static_Resp_descriptor;
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return internal_static_Resp_fieldAccessorTable.ensureFieldAccessorsInitialized(Resp.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean unused = Resp.alwaysUseFieldBuilders;
            }

            /**
             * Resets every field to its default and clears all seven bits, the masks -2 through
             * -65 being ~1 through ~64; list references are dropped rather than cleared so built
             * messages keep theirs.
             */
            public Builder clear() {
                super.clear();
                this.statusCode_ = 0;
                this.bitField0_ &= -2;
                this.reason_ = 0;
                this.bitField0_ &= -3;
                this.desc_ = "";
                this.bitField0_ &= -5;
                this.price_ = 0.0d;
                this.bitField0_ &= -9;
                this.adm_ = "";
                this.bitField0_ &= -17;
                this.winNoticeUrl_ = LazyStringArrayList.EMPTY;
                this.bitField0_ &= -33;
                this.lossNoticeUrl_ = LazyStringArrayList.EMPTY;
                this.bitField0_ &= -65;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return internal_static_Resp_descriptor;
            }

            public Resp getDefaultInstanceForType() {
                return Resp.getDefaultInstance();
            }

            /**
             * Since isInitialized is always true, this never throws for missing fields and returns
             * the same result as buildPartial.
             */
            public Resp build() {
                Resp result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            /**
             * Scalars are copied only when present, so an absent one stays 0 in the message; desc_
             * and adm_ are copied whatever their bit. Presence bits pass through unchanged, while
             * each list is frozen and bit 32 or 64 cleared, so builder and message share it until
             * the builder next writes. Example: builder bits 1 | 8 | 32 = 41 give the message bits
             * 9 and leave the builder at 9.
             */
            public Resp buildPartial() {
                Resp result = new Resp(this);
                int to_bitField0_ = 0;
                if ((this.bitField0_ & 1) != 0) {
                    result.statusCode_ = this.statusCode_;
                    to_bitField0_ = 0 | 1;
                }
                if ((this.bitField0_ & 2) != 0) {
                    result.reason_ = this.reason_;
                    to_bitField0_ |= 2;
                }
                if ((this.bitField0_ & 4) != 0) {
                    to_bitField0_ |= 4;
                }
                result.desc_ = this.desc_;
                if ((this.bitField0_ & 8) != 0) {
                    result.price_ = this.price_;
                    to_bitField0_ |= 8;
                }
                if ((this.bitField0_ & 16) != 0) {
                    to_bitField0_ |= 16;
                }
                result.adm_ = this.adm_;
                if ((this.bitField0_ & 32) != 0) {
                    this.winNoticeUrl_ = this.winNoticeUrl_.getUnmodifiableView();
                    this.bitField0_ &= -33;
                }
                result.winNoticeUrl_ = this.winNoticeUrl_;
                if ((this.bitField0_ & 64) != 0) {
                    this.lossNoticeUrl_ = this.lossNoticeUrl_.getUnmodifiableView();
                    this.bitField0_ &= -65;
                }
                result.lossNoticeUrl_ = this.lossNoticeUrl_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            /**
             * A Resp is merged field by field below; any other message type goes through the base
             * class's reflective merge.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof Resp) {
                    return mergeFrom((Resp) other);
                }
                super.mergeFrom(other);
                return this;
            }

            /**
             * Present scalars go through the setters, which also set presence and notify; desc and
             * adm copy the raw stored object, so no UTF-8 conversion happens. Lists append after
             * existing entries, or adopt other's immutable list when this one is empty, clearing
             * the ownership bit so the next write copies.
             */
            public Builder mergeFrom(Resp other) {
                if (other == Resp.getDefaultInstance()) {
                    return this;
                }
                if (other.hasStatusCode()) {
                    setStatusCode(other.getStatusCode());
                }
                if (other.hasReason()) {
                    setReason(other.getReason());
                }
                if (other.hasDesc()) {
                    this.bitField0_ |= 4;
                    this.desc_ = other.desc_;
                    onChanged();
                }
                if (other.hasPrice()) {
                    setPrice(other.getPrice());
                }
                if (other.hasAdm()) {
                    this.bitField0_ |= 16;
                    this.adm_ = other.adm_;
                    onChanged();
                }
                if (!other.winNoticeUrl_.isEmpty()) {
                    if (this.winNoticeUrl_.isEmpty()) {
                        this.winNoticeUrl_ = other.winNoticeUrl_;
                        this.bitField0_ &= -33;
                    } else {
                        ensureWinNoticeUrlIsMutable();
                        this.winNoticeUrl_.addAll(other.winNoticeUrl_);
                    }
                    onChanged();
                }
                if (!other.lossNoticeUrl_.isEmpty()) {
                    if (this.lossNoticeUrl_.isEmpty()) {
                        this.lossNoticeUrl_ = other.lossNoticeUrl_;
                        this.bitField0_ &= -65;
                    } else {
                        ensureLossNoticeUrlIsMutable();
                        this.lossNoticeUrl_.addAll(other.lossNoticeUrl_);
                    }
                    onChanged();
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses a Resp and merges it in; on failure the partly read message is merged first
             * and the underlying IOException rethrown, so fields read before the error stay in the
             * builder.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Resp parsedMessage = null;
                Resp message;
                try {
                    try {
                        message = Resp.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (Resp) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
                if (message != null) {
                    mergeFrom(message);
                }
                return this;
            }

            public boolean hasStatusCode() {
                return (this.bitField0_ & 1) != 0;
            }

            public long getStatusCode() {
                return this.statusCode_;
            }

            /**
             * Sets presence even for 0, so hasStatusCode turns true and writeTo emits the field.
             */
            public Builder setStatusCode(long value) {
                this.bitField0_ |= 1;
                this.statusCode_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears presence and restores 0, so writeTo omits the field again.
             */
            public Builder clearStatusCode() {
                this.bitField0_ &= -2;
                this.statusCode_ = 0;
                onChanged();
                return this;
            }

            public boolean hasReason() {
                return (this.bitField0_ & 2) != 0;
            }

            public int getReason() {
                return this.reason_;
            }

            /**
             * Sets presence even for 0, so the field is written.
             */
            public Builder setReason(int value) {
                this.bitField0_ |= 2;
                this.reason_ = value;
                onChanged();
                return this;
            }

            public Builder clearReason() {
                this.bitField0_ &= -3;
                this.reason_ = 0;
                onChanged();
                return this;
            }

            public boolean hasDesc() {
                return (this.bitField0_ & 4) != 0;
            }

            public String getDesc() {
                Object ref = this.desc_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.desc_ = s;
                }
                return s;
            }

            public ByteString getDescBytes() {
                Object ref = this.desc_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.desc_ = b;
                return b;
            }

            /**
             * Null throws NullPointerException; an empty string still marks desc present.
             */
            public Builder setDesc(String value) {
                if (value != null) {
                    this.bitField0_ |= 4;
                    this.desc_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Clears presence and resets the value to the default instance's desc.
             */
            public Builder clearDesc() {
                this.bitField0_ &= -5;
                this.desc_ = Resp.getDefaultInstance().getDesc();
                onChanged();
                return this;
            }

            /**
             * Stores the bytes as given without checking UTF-8; getDesc decodes them later.
             */
            public Builder setDescBytes(ByteString value) {
                if (value != null) {
                    this.bitField0_ |= 4;
                    this.desc_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public boolean hasPrice() {
                return (this.bitField0_ & 8) != 0;
            }

            public double getPrice() {
                return this.price_;
            }

            /**
             * Accepts any double, NaN included, and marks price present.
             */
            public Builder setPrice(double value) {
                this.bitField0_ |= 8;
                this.price_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears presence and restores 0.0.
             */
            public Builder clearPrice() {
                this.bitField0_ &= -9;
                this.price_ = 0.0d;
                onChanged();
                return this;
            }

            public boolean hasAdm() {
                return (this.bitField0_ & 16) != 0;
            }

            public String getAdm() {
                Object ref = this.adm_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.adm_ = s;
                }
                return s;
            }

            public ByteString getAdmBytes() {
                Object ref = this.adm_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.adm_ = b;
                return b;
            }

            /**
             * Null throws NullPointerException; an empty string still marks adm present.
             */
            public Builder setAdm(String value) {
                if (value != null) {
                    this.bitField0_ |= 16;
                    this.adm_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Clears presence and resets the value to the default instance's adm.
             */
            public Builder clearAdm() {
                this.bitField0_ &= -17;
                this.adm_ = Resp.getDefaultInstance().getAdm();
                onChanged();
                return this;
            }

            /**
             * Stores the bytes as given without checking UTF-8; getAdm decodes them later.
             */
            public Builder setAdmBytes(ByteString value) {
                if (value != null) {
                    this.bitField0_ |= 16;
                    this.adm_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Copy-on-write guard: while bit 32 is clear the list may be EMPTY or shared with a
             * built message, so it is copied before any change and bit 32 marks it private.
             */
            private void ensureWinNoticeUrlIsMutable() {
                if ((this.bitField0_ & 32) == 0) {
                    this.winNoticeUrl_ = new LazyStringArrayList(this.winNoticeUrl_);
                    this.bitField0_ |= 32;
                }
            }

            /**
             * Returns a read-only view so callers cannot get round the copy-on-write guard.
             */
            public ProtocolStringList getWinNoticeUrlList() {
                return this.winNoticeUrl_.getUnmodifiableView();
            }

            public int getWinNoticeUrlCount() {
                return this.winNoticeUrl_.size();
            }

            public String getWinNoticeUrl(int index) {
                return (String) this.winNoticeUrl_.get(index);
            }

            public ByteString getWinNoticeUrlBytes(int index) {
                return this.winNoticeUrl_.getByteString(index);
            }

            /**
             * Null throws before the list is touched; an index out of range throws from the list
             * after it has been made private.
             */
            public Builder setWinNoticeUrl(int index, String value) {
                if (value != null) {
                    ensureWinNoticeUrlIsMutable();
                    this.winNoticeUrl_.set(index, value);
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder addWinNoticeUrl(String value) {
                if (value != null) {
                    ensureWinNoticeUrlIsMutable();
                    this.winNoticeUrl_.add(value);
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * The list is made private before the library helper appends each element of values.
             */
            public Builder addAllWinNoticeUrl(Iterable<String> values) {
                ensureWinNoticeUrlIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.winNoticeUrl_);
                onChanged();
                return this;
            }

            /**
             * Drops the reference rather than clearing in place, since the list may be shared with
             * a built message.
             */
            public Builder clearWinNoticeUrl() {
                this.winNoticeUrl_ = LazyStringArrayList.EMPTY;
                this.bitField0_ &= -33;
                onChanged();
                return this;
            }

            public Builder addWinNoticeUrlBytes(ByteString value) {
                if (value != null) {
                    ensureWinNoticeUrlIsMutable();
                    this.winNoticeUrl_.add(value);
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Same copy-on-write guard as for winNoticeUrl, using bit 64.
             */
            private void ensureLossNoticeUrlIsMutable() {
                if ((this.bitField0_ & 64) == 0) {
                    this.lossNoticeUrl_ = new LazyStringArrayList(this.lossNoticeUrl_);
                    this.bitField0_ |= 64;
                }
            }

            /**
             * Read-only view, for the same reason as getWinNoticeUrlList.
             */
            public ProtocolStringList getLossNoticeUrlList() {
                return this.lossNoticeUrl_.getUnmodifiableView();
            }

            public int getLossNoticeUrlCount() {
                return this.lossNoticeUrl_.size();
            }

            public String getLossNoticeUrl(int index) {
                return (String) this.lossNoticeUrl_.get(index);
            }

            public ByteString getLossNoticeUrlBytes(int index) {
                return this.lossNoticeUrl_.getByteString(index);
            }

            /**
             * Null throws before the list is touched; an index out of range throws after it has
             * been made private.
             */
            public Builder setLossNoticeUrl(int index, String value) {
                if (value != null) {
                    ensureLossNoticeUrlIsMutable();
                    this.lossNoticeUrl_.set(index, value);
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder addLossNoticeUrl(String value) {
                if (value != null) {
                    ensureLossNoticeUrlIsMutable();
                    this.lossNoticeUrl_.add(value);
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * The list is made private before the library helper appends each element of values.
             */
            public Builder addAllLossNoticeUrl(Iterable<String> values) {
                ensureLossNoticeUrlIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.lossNoticeUrl_);
                onChanged();
                return this;
            }

            /**
             * Drops the reference rather than clearing in place, keeping any built message's list
             * intact.
             */
            public Builder clearLossNoticeUrl() {
                this.lossNoticeUrl_ = LazyStringArrayList.EMPTY;
                this.bitField0_ &= -65;
                onChanged();
                return this;
            }

            /**
             * Stores the bytes as given without checking UTF-8; getLossNoticeUrl decodes them when
             * read.
             */
            public Builder addLossNoticeUrlBytes(ByteString value) {
                if (value != null) {
                    ensureLossNoticeUrlIsMutable();
                    this.lossNoticeUrl_.add(value);
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Replaces the whole unknown-field set, whereas mergeUnknownFields below combines it
             * with the existing one.
             */
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }
        }
    }
}
