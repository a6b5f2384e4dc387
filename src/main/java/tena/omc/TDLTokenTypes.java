/*
 * Declares the integer codes that name each kind of TDL token, from keywords such as CLASS and
 * VECTOR through punctuation, literals and lexer parts such as WS and HEXDIGIT. As interface
 * fields they are implicitly public static final, so any class that implements the interface can
 * use them unqualified.
 */
package tena.omc;

public interface TDLTokenTypes
{
  /**
   * The two lowest codes are 1 and 3, and the value 2 is not assigned to any name.
   */
  int EOF = 1;
  int NULL_TREE_LOOKAHEAD = 3;
  /**
   * From BOOLEAN on, each code is one more than the one before, running without gaps up to
   * EXPONENT at 81. Renumbering or inserting a name shifts every code that is compared against
   * these values.
   */
  int BOOLEAN = 4;
  int CHAR = 5;
  int CHAR8 = 6;
  int CLASS = 7;
  int CONST = 8;
  int DOUBLE = 9;
  int ENUM = 10;
  int EXCEPTION = 11;
  int EXTENDS = 12;
  int FALSE = 13;
  int FLOAT = 14;
  int FLOAT32 = 15;
  int FLOAT64 = 16;
  int IMPLEMENTS = 17;
  int IN = 18;
  int INOUT = 19;
  int INTERFACE = 20;
  int INT16 = 21;
  int INT32 = 22;
  int INT64 = 23;
  int INT8 = 24;
  int LOCAL = 25;
  int LONG = 26;
  int MESSAGE = 27;
  int OCTET = 28;
  int ONEWAY = 29;
  int OPTIONAL = 30;
  int OUT = 31;
  int PACKAGE = 32;
  int PRIVATE = 33;
  int RAISES = 34;
  int READONLY = 35;
  int SHORT = 36;
  int STRING = 37;
  int TRUE = 38;
  int TYPEDEF = 39;
  int UINT16 = 40;
  int UINT32 = 41;
  int UINT64 = 42;
  int UINT8 = 43;
  int UNSIGNED = 44;
  int VECTOR = 45;
  int VOID = 46;
  int IMPORT = 47;
  int LT = 48;
  int IMPORT_NAME = 49;
  int GT = 50;
  int SEMI = 51;
  int IDENTIFIER = 52;
  int LCURLY = 53;
  int RCURLY = 54;
  int COLON = 55;
  int LPAREN = 56;
  int RPAREN = 57;
  int COMMA = 58;
  int SCOPEOP = 59;
  int EQUALS = 60;
  int CHAR_LITERAL = 61;
  int FLOAT_LITERAL = 62;
  int INT_LITERAL = 63;
  int STRING_LITERAL = 64;
  int PTR = 65;
  int QUESTION = 66;
  int LBRACK = 67;
  int RBRACK = 68;
  int OR = 69;
  int XOR = 70;
  int AND = 71;
  int DOT = 72;
  int WS = 73;
  int SL_COMMENT = 74;
  int ML_COMMENT = 75;
  int ESC = 76;
  int VOCAB = 77;
  int DIGIT = 78;
  int OCTDIGIT = 79;
  int HEXDIGIT = 80;
  int EXPONENT = 81;
}
