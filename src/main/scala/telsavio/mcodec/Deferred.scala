package telsavio.mcodec

/**
 * Codec that delegates to an underlying codec assigned after construction.
 */
final class Deferred[T]() extends MCodec[T]:
  /**
   * Stays null until code in the mcodec package assigns it. Until then every read or write throws
   * instead of delegating.
   */
  private[mcodec] var underlying: MCodec[T] | Null = null

  /**
   * Decodes the type from the [[Input]]
   *
   * Usually, you should not call it on your own.
   *
   * {{{
   *   val someIO: Input = ...
   *   val value: T = MCodec[T].read(someIO)
   * }}}
   *
   * @param in the provided [[Input]]
   * @throws telsavio.mcodec.ReadFailure if the data cannot be decoded
   */
  override def read(in: Input): T =
    // The field is read on each call, so an assignment made after construction applies to every
    // later read.
    underlying match
      case null => throw ReadFailure("deferred codec used before initialization")
      case codec => codec.read(in)

  /**
   * Encodes the type into the [[Output]]
   *
   * Usually, you should not call it on your own.
   *
   * {{{
   *   val someIO: Output = ...
   *   val value: T = ...
   *   MCodec[T].write(someIO, value)
   * }}}
   *
   * @param out the provided [[Output]]
   * @param v the value to be encoded
   * @throws telsavio.mcodec.WriteFailure if the data cannot be encoded
   */
  override def write(out: Output, v: T): Unit =
    underlying match
      // Fails as WriteFailure, matching this method's contract, rather than a
      // NullPointerException.
      case null => throw WriteFailure("deferred codec used before initialization")
      case codec => codec.write(out, v)
